package biz.zalratro.core.controllers.lkgjn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import biz.zalratro.core.ApiTestBase;

import java.time.LocalDate;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

class InspectionControllerTest extends ApiTestBase {
    private static final String URL = "/v1/apps/lkgjn/documents/inspections/inspection/";
    private static final String IDS = "$.data[*].inspectionId";

    @Autowired
    private RestTemplate restTemplate;

    private static String namedFilter(String name, Object value) {
        return "{\"namedFilters\": [{\"name\": \"" + name + "\", \"value\": " + value + "}]}";
    }

    @Test
    void getlistForSystemRoleAndInspector() throws Exception {
        call("admin", URL + "getlist", "{}").andExpect(jsonPath(IDS).value(Matchers.containsInAnyOrder(1, 3)));
        call("inspector", URL + "getlist", "{}").andExpect(jsonPath(IDS).value(Matchers.contains(3)))
                .andExpect(jsonPath("$.data[0].documentTransitName").value("Сформирован"));
    }

    @Test
    void getlistOfCompanyUser() throws Exception {
        call("uk1", URL + "getlist", namedFilter("companyId", 2)).andExpect(jsonPath(IDS).value(Matchers.contains(1)));
        call("uk2", URL + "getlist", namedFilter("companyId", 2)).andExpect(jsonPath(IDS).value(Matchers.contains(3)));
        call("uk1", URL + "getlist", namedFilter("administrativeObjectId", 1))
                .andExpect(jsonPath(IDS).value(Matchers.contains(1)));
        assertEquals("Требуется именнованный фильтр administrativeObjectId.", refusal("uk1", URL + "getlist", "{}"));
        assertEquals("Пользователь Петров Петр Петрович не связан с компанией, которой принадлежит административный " +
                "объект сохраняемой записи.", refusal("uk1", URL + "getlist", namedFilter("administrativeObjectId", 3)));
    }

    @Test
    void getlistNamedFiltersAndSearch() throws Exception {
        call("admin", URL + "getlist", namedFilter("capCodeId", 202)).andExpect(jsonPath(IDS).value(Matchers.contains(3)));
        call("admin", URL + "getlist", namedFilter("administrativeObjectId", 1))
                .andExpect(jsonPath(IDS).value(Matchers.contains(1)));
        call("admin", URL + "getlist", "{\"search\": \"ос-3\", \"pagination\": {\"current\": 1, \"pageSize\": 5}}")
                .andExpect(jsonPath(IDS).value(Matchers.contains(3))).andExpect(jsonPath("$.total").value(1));
    }

    @Test
    void getNewOwnAndOtherCompanys() throws Exception {
        call("uk1", URL + "get", "")
                .andExpect(jsonPath("$.documentRealDate").value(Matchers.startsWith(LocalDate.now().toString())));
        call("uk1", URL + "get", "1")
                .andExpect(jsonPath("$.documentRealNumber").value("ОС-1"))
                .andExpect(jsonPath("$.elementViews[*].elementName").value(Matchers.contains("Кровля")));
        refusal("uk2", URL + "get", "1");
    }

    @Test
    void saveNewDraftThenEditMergingDocument() throws Exception {
        String id = nextValue("documentreal_id_gen");
        call("uk1", URL + "save", "{\"administrativeObjectId\": 2, \"capCodeId\": 201, \"documentRealName\": \"Осмотр\"," +
                "\"documentRealNumber\": \"ОС-4\", \"documentRealDate\": \"2026-06-01T00:00:00.000+00:00\"}")
                .andExpect(jsonPath("$.inspectionId").value(Integer.parseInt(id)))
                .andExpect(jsonPath("$.documentRealStatus").value(1931207));
        call("uk1", URL + "save", "{\"inspectionId\": 1, \"administrativeObjectId\": 1, \"capCodeId\": 202," +
                "\"documentRealNumber\": \"ОС-1а\", \"inspectionConclusion\": \"Без замечаний\"}")
                .andExpect(jsonPath("$.capCodeName").value("Внеплановый осмотр"))
                .andExpect(jsonPath("$.documentRealName").value("Осмотр жилого дома на Ленина"));
        assertEquals("ОС-1а 2 Без замечаний", value("SELECT CONCAT_WS(' ', documentreal_number, dr.proguser_id, " +
                "inspection_conclusion) FROM documentreal dr JOIN inspection ON inspection_id = documentreal_id " +
                "WHERE documentreal_id = 1"));
    }

    @Test
    void delete() throws Exception {
        call("admin", URL + "delete", "[1]").andExpect(jsonPath("$.status").value("success"));
        assertEquals("0", value("SELECT COUNT(*) FROM inspection WHERE inspection_id = 1"));
    }

    @Test
    void readyRecordsStatusAndPhotoArchive() throws Exception {
        String archive = "http://localhost:8090/files/photoarchive/2026/photos-inspection-1.zip";
        MockRestServiceServer ems = MockRestServiceServer.bindTo(restTemplate).build();
        ems.expect(requestTo("http://localhost:8090/pack?path=photoarchive/2026/photos-inspection-1.zip&deleteSources=false"))
                .andExpect(content().string("5f1c0a7e2b9d4c3e8a6b1d0f9e7c2a41.jpg\n8d3e6b2a9c1f4e7d0b5a3c8e1f6d9b22.jpg"))
                .andRespond(withSuccess(archive, MediaType.TEXT_PLAIN));
        jdbc.getJdbcTemplate().update("DELETE FROM inspectionelementappendix WHERE inspectionelement_id = 2");
        call("admin", URL + "ready", "[1, 3]").andExpect(jsonPath("$.status").value("success"));
        ems.verify();
        assertEquals("1931208 1", value("SELECT CONCAT_WS(' ', documentreal_status, t.proguser_id) FROM documentreal " +
                "dr JOIN documentrealtransit t ON t.documentreal_id = dr.documentreal_id WHERE dr.documentreal_id = 1"));
        assertEquals(archive, value("SELECT inspection_linkphotoarh FROM inspection WHERE inspection_id = 1"));
        assertNull(value("SELECT inspection_linkphotoarh FROM inspection WHERE inspection_id = 3"));
    }

    @Test
    void progressReportOfThisYear() throws Exception {
        call("admin", URL + "progressreport", "{}")
                .andExpect(jsonPath("$.data[*].companyId").value(Matchers.contains(3)))
                .andExpect(jsonPath("$.data[0].documentRealMonth").value(LocalDate.now().getMonthValue()))
                .andExpect(jsonPath("$.data[0].inspectionCount").value(1));
        call("admin", URL + "progressreport", namedFilter("documentRealYear", 2025)).andExpect(jsonPath("$.total").value(0));
        call("uk1", URL + "progressreport", namedFilter("companyId", 3)).andExpect(jsonPath("$.total").value(0));
    }
}
