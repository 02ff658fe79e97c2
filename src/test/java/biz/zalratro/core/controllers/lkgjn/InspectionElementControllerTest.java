package biz.zalratro.core.controllers.lkgjn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import biz.zalratro.core.ApiTestBase;
import biz.zalratro.core.service.EMSService;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

class InspectionElementControllerTest extends ApiTestBase {
    private static final String URL = "/v1/apps/lkgjn/documents/inspections/inspectionelement/";
    private static final String FORMED = "Нельзя %s, так как у осмотра ОС-3 статус \"Сформирован\"";

    @Autowired
    private EMSService emsService;
    @Autowired
    private RestTemplate restTemplate;

    @Test
    void getlistOfInspectionWithNames() throws Exception {
        call("uk1", URL + "getlist", "{\"namedFilters\": [{\"name\": \"inspectionId\", \"value\": 1}]}")
                .andExpect(jsonPath("$.total").value(1))
                .andExpect(jsonPath("$.data[0].elementName").value("Кровля"))
                .andExpect(jsonPath("$.data[0].defectName").value("Протечка кровли"))
                .andExpect(jsonPath("$.data[0].existFlagName").value("Есть"))
                .andExpect(jsonPath("$.data[0].exploitationDefectImportance").value(2))
                .andExpect(jsonPath("$.data[0].appendixCount").value(2));
    }

    @Test
    void getlistRefusals() {
        assertEquals("Требуется именнованный фильтр inspectionId.", refusal("admin", URL + "getlist", "{}"));
        assertEquals("Пользователь Сидоров Сидор Сидорович не связан с компанией, которой принадлежит " +
                        "административный объект сохраняемой записи.",
                refusal("uk2", URL + "getlist", "{\"namedFilters\": [{\"name\": \"inspectionId\", \"value\": 1}]}"));
    }

    @Test
    void getNewAndExistingWithAppendices() throws Exception {
        call("uk1", URL + "get", "").andExpect(jsonPath("$.existFlagId").value(500201));
        call("uk1", URL + "get", "1")
                .andExpect(jsonPath("$.inspectionElementResult").value("Следы протечки над квартирой 12"))
                .andExpect(jsonPath("$.appendices[*].appendixName").value(Matchers.contains("Кровля, общий вид", "Кровля, протечка")));
    }

    @Test
    void saveAddsAndEdits() throws Exception {
        String added = nextValue("inspectionelement_id_gen");
        call("uk1", URL + "save", "{\"inspectionId\": 1, \"existFlagId\": 500202, \"elementId\": 302," +
                "\"inspectionElementResult\": \"Фасад не осмотрен\"}")
                .andExpect(jsonPath("$.inspectionElementId").value(Integer.parseInt(added)))
                .andExpect(jsonPath("$.elementName").value("Фасад"));
        call("uk1", URL + "save", "{\"inspectionElementId\": " + added + ", \"inspectionId\": 1, \"existFlagId\": 500201," +
                "\"elementId\": 302, \"inspectionElementResult\": \"Фасад осмотрен\"}")
                .andExpect(jsonPath("$.existFlagName").value("Есть"));
        assertEquals("Фасад осмотрен", value("SELECT inspectionelement_result FROM inspectionelement " +
                "WHERE inspectionelement_id = " + added));
    }

    @Test
    void saveRefusals() {
        assertEquals(String.format(FORMED, "изменить позицию"), refusal("admin", URL + "save",
                "{\"inspectionElementId\": 2, \"inspectionId\": 1, \"existFlagId\": 500201, \"elementId\": 302, " +
                        "\"inspectionElementResult\": \"Трещина\"}"));
        assertEquals("Поле \"Результат осмотра\" не может быть пустым", refusal("admin", URL + "save",
                "{\"inspectionId\": 1, \"existFlagId\": 500201, \"elementId\": 302, \"inspectionElementResult\": \"\"}"));
    }

    @Test
    void deleteUnlessFormed() throws Exception {
        assertEquals(String.format(FORMED, "удалить позицию"), refusal("admin", URL + "delete", "[2]"));
        call("admin", URL + "delete", "[1]").andExpect(jsonPath("$.status").value("success"));
        assertEquals("0", value("SELECT COUNT(*) FROM inspectionelement WHERE inspectionelement_id = 1"));
    }

    @Test
    void uriListOfAppendices() throws Exception {
        call("uk1", URL + "geturilist", "1")
                .andExpect(jsonPath("$[0].appendixId").value(1))
                .andExpect(jsonPath("$[0].appendixName").value("Кровля, общий вид"))
                .andExpect(jsonPath("$[1].appendixUri").value("http://localhost:8090/files/8d3e6b2a9c1f4e7d0b5a3c8e1f6d9b22.jpg"));
    }

    @Test
    void appendixLinkOnceEachUnlessFormed() throws Exception {
        call("uk1", URL + "appendixlink", "{\"inspectionElementId\": 1, \"appendixIds\": [4, 4, 1]}")
                .andExpect(jsonPath("$.status").value("success"));
        assertEquals("1,2,4", value("SELECT LISTAGG(appendix_id, ',') WITHIN GROUP (ORDER BY appendix_id) " +
                "FROM inspectionelementappendix WHERE inspectionelement_id = 1"));
        assertEquals("Нельзя изменить вложения, так как у документа Осмотр общежития на Садовой статус \"Сформирован\"",
                refusal("admin", URL + "appendixlink", "{\"inspectionElementId\": 2, \"appendixIds\": [4]}"));
    }

    @Test
    void packFilesPostsNamesAndReturnsArchiveUrl() {
        MockRestServiceServer ems = MockRestServiceServer.bindTo(restTemplate).build();
        ems.expect(requestTo("http://localhost:8090/pack?path=photoarchive/a.zip&deleteSources=true"))
                .andExpect(method(HttpMethod.POST))
                .andExpect(content().string("a.jpg\nb.png"))
                .andRespond(withSuccess("http://localhost:8090/files/photoarchive/a.zip", MediaType.TEXT_PLAIN));
        assertEquals("http://localhost:8090/files/photoarchive/a.zip",
                emsService.packFiles(new String[]{"a.jpg", "b.png"}, "photoarchive/a.zip", true));
        ems.verify();
    }
}
