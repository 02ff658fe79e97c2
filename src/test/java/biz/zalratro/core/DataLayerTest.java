package biz.zalratro.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.zalratro.core.model.Address;
import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.model.lkgjn.InspectionElement;
import biz.zalratro.core.repository.AddressRepository;
import biz.zalratro.core.repository.TestRequestRepository;
import biz.zalratro.core.repository.erp.AddressRepositoryERP;
import biz.zalratro.core.repository.gc.AddressRepositoryGC;
import biz.zalratro.core.security.UserDetailsImpl;
import biz.zalratro.core.service.DocumentRealService;
import biz.zalratro.core.service.lkgjn.AdministrativeObjectService;
import biz.zalratro.core.service.lkgjn.InspectionElementService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.utils.Query;
import biz.zalratro.core.view.lkgjn.InspectionView;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;
import org.springframework.data.domain.Sort;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

class DataLayerTest extends ApiTestBase {
    @Autowired
    private UserDetailsService userDetailsService;
    @Autowired
    private AdministrativeObjectService administrativeObjectService;
    @Autowired
    private InspectionElementService inspectionElementService;
    @Autowired
    private TestRequestRepository testRequestRepository;
    @Autowired
    private AddressRepository addressRepository;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;
    @Value("classpath:/query/lkgjn/inspection/mainSQL.sql")
    private Resource inspectionSQL;

    private List<Integer> inspections(Query.QueryBuilder<InspectionView> builder) {
        return builder.build(InspectionView.class).execute().stream()
                .map(InspectionView::getInspectionId).collect(Collectors.toList());
    }

    @Test
    void rolesOfSeededUsers() {
        assertEquals(2, administrativeObjectService.getRoleId("Инспектор ГЖН"));
        assertTrue(((UserDetailsImpl) userDetailsService.loadUserByUsername("admin")).containsSystemRole());
        UserDetailsImpl companyUser = (UserDetailsImpl) userDetailsService.loadUserByUsername("uk1");
        assertFalse(companyUser.containsSystemRole());
        assertEquals("R#3", companyUser.getAuthorities().iterator().next().getAuthority());
    }

    @Test
    @WithUserDetails("uk1")
    void ownerOfCompanyUser() {
        assertEquals(2, administrativeObjectService.getOwner().getSubjectId());
    }

    @Test
    void tablesLoadedAtStart() {
        assertEquals("211", value("SELECT capcode_id FROM testrequest WHERE testrequest_id = 2"));
        assertEquals("Тестовая заявка N 101", value("SELECT documentreal_name FROM documentreal WHERE documentreal_id = 2"));
        assertEquals("3", value("SELECT COUNT(*) FROM address"));
        assertEquals("0", value("SELECT COUNT(*) FROM workgroup"));
        assertEquals("2", nextValue("testrequest_id_gen"));
        assertEquals("4", nextValue("address_id_gen"));
        assertEquals("1", nextValue("workgroup_id_gen"));
    }

    @Test
    void erpAddressesOfSubject() {
        assertEquals("55", addressRepository.getSubjectAddress(1).getAddressHouse());
        assertEquals("56", addressRepository.getSubjectFactAddress(1).getAddressHouse());
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void gcAddressesLoadedWithFlat() {
        AddressRepositoryGC gcRepository = beanFactory.createBean(AddressRepositoryGC.class);
        Address.product = "gc";
        try {
            gcRepository.dropForTest();
            gcRepository.create();
            assertEquals(3, gcRepository.load());
            assertEquals("11", value("SELECT address_flat FROM address WHERE addresss_id = 2"));
        } finally {
            Address.product = "erp";
            gcRepository.dropForTest();
            ((AddressRepositoryERP) addressRepository).create();
            ((AddressRepositoryERP) addressRepository).load();
        }
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void testRequestTableRebuilt() {
        testRequestRepository.dropForTest();
        assertEquals("0", value("SELECT COUNT(*) FROM information_schema.tables WHERE table_name = 'testrequest'"));
        jdbc.update("DELETE FROM documentreal WHERE documentreal_id = 2", Map.of());
        testRequestRepository.create();
        assertEquals(1, testRequestRepository.load());
        assertEquals(211, testRequestRepository.findById(2).getCapCodeId());
        assertEquals("2", nextValue("testrequest_id_gen"));
    }

    @Test
    void predicateFromFilters() {
        GridDataOption option = new GridDataOption();
        option.getFilters().put("documentRealNumber", "ос-");
        option.getFilters().put("capCodeId", 201);
        option.getFilters().put("administrativeObjectName", "ЛЕНИНА");
        option.getFilters().put("notAField", 1);
        String predicate = option.buildPredicate(InspectionView.class, "m0",
                DocumentRealService.getStandartColumnSubstitution("dr", "dt"));
        assertThat(predicate).contains("LOWER(dr.documentreal_number)", "m0.capcode_id = :capCodeId",
                "LOWER(administrativeobject_name)").doesNotContain("notAField");
        Query.QueryBuilder<InspectionView> builder = new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setPredicate(predicate).setParams(option.buildQueryParams());
        assertEquals(List.of(1), inspections(builder));
        option.getFilters().put("capCodeId", 202);
        assertEquals(List.of(), inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setPredicate(predicate).setParams(option.buildQueryParams())));
    }

    @Test
    void sortPageAndCount() {
        GridDataOption option = new GridDataOption.Builder().addSort("documentRealNumber", Sort.Direction.DESC).build();
        option.getPagination().setPageSize(1);
        Query<InspectionView> query = new Query.QueryBuilder<InspectionView>(inspectionSQL).setMainAlias("m0")
                .setPageableAndSort(option.buildPageRequest()).build(InspectionView.class);
        assertEquals("ОС-3", query.execute().get(0).getDocumentRealNumber());
        assertEquals(1, query.execute().size());
        assertEquals(2, query.count());
        option.getPagination().setCurrent(2);
        assertEquals(List.of(1), inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setMainAlias("m0").setPageableAndSort(option.buildPageRequest())));
    }

    @Test
    void fullTextJoinOnlyWithSearch() {
        assertEquals("", new GridDataOption().buildFullTextJoin("inspection", "m0"));
        GridDataOption option = new GridDataOption.Builder().search("САДОВ").build();
        assertEquals(List.of(3), inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setFrom(option.buildFullTextJoin("inspection", "m0")).setParams(option.buildQueryParams())));
    }

    @Test
    void paramTransformerAndInjectedSQL() {
        long march15 = LocalDate.of(2026, 3, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(List.of(1), inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setPredicate("dr.documentreal_date = :documentRealDate")
                .setParam("documentRealDate", march15)
                .setParamTransformer("documentRealDate", (Long arg) -> new Date(arg))));
        assertEquals(List.of(3), inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .setParam("capCodeId", 202)
                .injectSQLIf(true, "/*CAPCODE_FILTER*/", "AND m0.capcode_id = :capCodeId")));
        assertEquals(2, inspections(new Query.QueryBuilder<InspectionView>(inspectionSQL)
                .injectSQLIf(false, "/*CAPCODE_FILTER*/", "AND m0.capcode_id = :capCodeId")).size());
    }

    @Test
    void sqlFileClosedAfterReading() {
        boolean[] closed = {false};
        new Query.QueryBuilder<InspectionView>(new InputStreamResource(new ByteArrayInputStream("SELECT 1".getBytes()) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }));
        assertTrue(closed[0]);
    }

    @Test
    void elementsOfAllInspectionsWhenInspectionNotGiven() {
        GridDataOption option = new GridDataOption();
        option.getNamedFilters().add(new GridDataOption.NamedFilter("inspectionId", -1));
        assertEquals(2, inspectionElementService.getMainList(option).size());
        assertEquals(2, inspectionElementService.getMainCount(option));
    }

    @Test
    void addTakesIdFromSequenceOnlyWhenNotSet() {
        String next = nextValue("administrativeobject_id_gen");
        AdministrativeObject added = administrativeObjectService.add(
                new AdministrativeObject(null, "Дом", null, null, null, 2, null));
        assertEquals(next, String.valueOf(added.getAdministrativeObjectId()));
        administrativeObjectService.add(new AdministrativeObject(99, "Дом 99", null, null, null, 2, null));
        assertEquals("Дом 99", value("SELECT administrativeobject_name FROM administrativeobject WHERE administrativeobject_id = 99"));
        assertEquals(Integer.parseInt(next) + 1, Integer.parseInt(nextValue("administrativeobject_id_gen")));
    }

    @Test
    void validationMessagesOfAllViolations() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> inspectionElementService.add(
                new InspectionElement(null, null, 500201, 301, null, " ", null)));
        assertEquals("Поле \"Документ ИД\" не может быть пустым; Поле \"Результат осмотра\" не может быть пустым",
                e.getMessage());
    }
}
