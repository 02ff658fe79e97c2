package biz.zalratro.core;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.util.NestedServletException;

/** The real context with the seeded data; each test is rolled back. Seeded passwords equal the logins. */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTestBase {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected NamedParameterJdbcTemplate jdbc;

    protected ResultActions call(String login, String url, String body) throws Exception {
        return mvc.perform(post(url).with(httpBasic(login, login))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** The message of the RuntimeException with which the controller refuses the call */
    protected String refusal(String login, String url, String body) {
        return assertThrows(NestedServletException.class, () -> call(login, url, body)).getCause().getMessage();
    }

    protected String value(String sql) {
        return jdbc.queryForObject(sql, Map.of(), String.class);
    }

    /** The value that the sequence gives next */
    protected String nextValue(String sequence) {
        return value("SELECT base_value FROM information_schema.sequences WHERE sequence_name = '" + sequence + "'");
    }
}
