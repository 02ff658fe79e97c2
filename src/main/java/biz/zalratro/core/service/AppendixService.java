package biz.zalratro.core.service;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Сервис вложений (файлы хранятся в EMS)
 */
@Service
public class AppendixService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /** Хеш файла вложения в хранилище */
    public String getHash(Integer appendixId) {
        return jdbcTemplate.queryForObject("SELECT appendix_hash FROM appendix WHERE appendix_id = :id",
                Map.of("id", appendixId), String.class);
    }
}
