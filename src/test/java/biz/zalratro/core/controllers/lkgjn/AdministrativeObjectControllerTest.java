package biz.zalratro.core.controllers.lkgjn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import biz.zalratro.core.ApiTestBase;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class AdministrativeObjectControllerTest extends ApiTestBase {
    private static final String URL = "/v1/apps/refbooks/objects/administrativeobject/";

    @Test
    void loginWithRightAndWrongPassword() throws Exception {
        call("uk1", URL + "get", "").andExpect(status().isOk())
                .andExpect(jsonPath("$.administrativeObjectId").doesNotExist());
        mvc.perform(post(URL + "get").with(httpBasic("uk1", "wrong")).contentType(MediaType.APPLICATION_JSON))
                .andExpect(status().isUnauthorized());
    }

    @Test
    void getlistPageFilterSortAndSearch() throws Exception {
        call("uk1", URL + "getlist", "{\"pagination\": {\"current\": 1, \"pageSize\": 2}," +
                "\"sort\": [{\"field\": \"administrativeObjectName\", \"direction\": \"DESC\"}]}")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[*].administrativeObjectId").value(Matchers.contains(3, 2)));
        call("uk1", URL + "getlist", "{\"filters\": {\"companyId\": 2}}")
                .andExpect(jsonPath("$.data[*].administrativeObjectId").value(Matchers.contains(1, 2)))
                .andExpect(jsonPath("$.total").value(2));
        call("uk1", URL + "getlist", "{\"search\": \"ПАНЕЛЬ\"}")
                .andExpect(jsonPath("$.data[*].administrativeObjectId").value(Matchers.contains(2)));
    }

    @Test
    void getOneWithFoundationTypeName() throws Exception {
        call("uk1", URL + "get", "1")
                .andExpect(jsonPath("$.administrativeObjectName").value("Жилой дом на Ленина"))
                .andExpect(jsonPath("$.foundationTypeName").value("Договор управления"));
    }

    @Test
    void findByNameCodeOrDescriptionAndShortSearch() throws Exception {
        call("uk1", URL + "find", "{\"search\": \"дом \"}")
                .andExpect(jsonPath("$[*].administrativeObjectId").value(Matchers.contains(1, 2)));
        call("uk1", URL + "find", "{\"search\": \"ao-0\"}")
                .andExpect(jsonPath("$.length()").value(3));
        call("uk1", URL + "find", "{\"search\": \"дом\"}").andExpect(content().json("[]"));
    }

    @Test
    void saveAddsAndEditsForSystemRole() throws Exception {
        String next = nextValue("administrativeobject_id_gen");
        call("admin", URL + "save", "{\"administrativeObjectName\": \"Новый дом\", \"companyId\": 3}")
                .andExpect(jsonPath("$.administrativeObjectId").value(Integer.parseInt(next)));
        call("admin", URL + "save", "{\"administrativeObjectId\": 2, \"administrativeObjectName\": \"Дом на Мира\", \"companyId\": 3}")
                .andExpect(jsonPath("$.companyId").value(3));
        assertEquals("Дом на Мира", value("SELECT administrativeobject_name FROM administrativeobject WHERE administrativeobject_id = 2"));
    }

    @Test
    void saveRefusals() {
        assertEquals("У пользователя Иванов Иван Иванович нет прав на сохранение записи.",
                refusal("inspector", URL + "save", "{\"administrativeObjectName\": \"Дом\", \"companyId\": 2}"));
        assertEquals("Поле \"Наименование\" не может быть пустым",
                refusal("admin", URL + "save", "{\"administrativeObjectName\": \" \", \"companyId\": 2}"));
    }

    @Test
    void deleteForSystemRoleOnly() throws Exception {
        assertEquals("У пользователя Петров Петр Петрович нет прав на удаление административных объектов с " +
                "идентификаторами [2].", refusal("uk1", URL + "delete", "[2]"));
        call("admin", URL + "delete", "[2]").andExpect(jsonPath("$.status").value("success"));
        assertEquals("0", value("SELECT COUNT(*) FROM administrativeobject WHERE administrativeobject_id = 2"));
    }
}
