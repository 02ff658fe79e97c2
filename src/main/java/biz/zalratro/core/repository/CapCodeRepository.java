/*
 * Registers a Spring-managed TableRepository for CapCode whose table hooks do nothing: dropForTest
 * and create return at once, and load reports zero.
 */
package biz.zalratro.core.repository;

import biz.zalratro.core.model.CapCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class CapCodeRepository implements TableRepository<CapCode> {
    private static final Logger logger = LoggerFactory.getLogger(CapCodeRepository.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void dropForTest() {

    }

    @Override
    public void create() {

    }

    @Override
    public int load() {
        // Zero is returned unconditionally, with no query run.
        return 0;
    }
}
