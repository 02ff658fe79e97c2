package biz.zalratro.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.zalratro.core.repository.AddressRepository;
import biz.zalratro.core.repository.gc.AddressRepositoryGC;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/** The GC flavour of the addresses, in a database of its own */
@SpringBootTest(properties = {"product=gc", "spring.datasource.url=jdbc:h2:mem:gc;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE"})
class AddressGcTest {
    @Autowired
    private AddressRepository addressRepository;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Test
    void gcAddressesLoadedWithFlat() {
        assertTrue(addressRepository instanceof AddressRepositoryGC);
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM address", Map.of(), Integer.class));
        assertEquals("11", jdbc.queryForObject("SELECT address_flat FROM address WHERE addresss_id = 2", Map.of(), String.class));
    }
}
