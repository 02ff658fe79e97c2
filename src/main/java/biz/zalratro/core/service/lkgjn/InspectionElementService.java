package biz.zalratro.core.service.lkgjn;

import biz.zalratro.core.dto.lkgjn.AppendixLinkDTO;
import biz.zalratro.core.model.lkgjn.InspectionElement;
import biz.zalratro.core.repository.lkgjn.InspectionElementRepository;
import biz.zalratro.core.repository.lkgjn.InspectionRepository;
import biz.zalratro.core.service.BaseService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.utils.Query;
import biz.zalratro.core.validators.BaseValidator;
import biz.zalratro.core.view.AppendixView;
import biz.zalratro.core.view.lkgjn.InspectionElementView;
import biz.zalratro.core.view.lkgjn.InspectionView;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class InspectionElementService extends BaseService<InspectionElement> {

    private static final Logger logger = LoggerFactory.getLogger(InspectionElementService.class);
    public static final String ALIAS_MAIN = "m0";

    @Autowired
    private InspectionElementRepository inspectionElementRepository;
    @Autowired
    private InspectionRepository inspectionRepository;
    @Autowired
    @Lazy
    private InspectionService inspectionService;
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Value("classpath:/query/lkgjn/inspectionelement/mainSQL.sql")
    Resource mainSQL;

    @Value("classpath:/query/lkgjn/inspectionelement/appendixSQL.sql")
    Resource appendixSQL;

    @PostConstruct
    public void init() {
        init(inspectionElementRepository, new BaseValidator<>());
    }

    /** Проверка, что административный объект осмотра принадлежит компании пользователя */
    public void checkUserCompany(Integer inspectionId) {
        inspectionService.checkUserCompany(inspectionRepository.findById(inspectionId).getAdministrativeObjectId());
    }

    public List<InspectionElementView> getMainList(GridDataOption gridDataOption) {
        boolean inspectionFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "inspectionId".equals(nf.getName()) && !nf.getValue().equals(-1));
        return new Query.QueryBuilder<InspectionElementView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setPageableAndSort(gridDataOption.buildPageRequest())
                .setPredicate(gridDataOption.buildPredicate(InspectionElementView.class, ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .injectSQLIf(inspectionFound, "/*INSPECTION_FILTER*/", "AND m0.inspection_id = :inspectionId")
                .build(InspectionElementView.class)
                .execute();
    }

    public int getMainCount(GridDataOption gridDataOption) {
        boolean inspectionFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "inspectionId".equals(nf.getName()) && !nf.getValue().equals(-1));
        return new Query.QueryBuilder<InspectionElementView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setPredicate(gridDataOption.buildPredicate(InspectionElementView.class, ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .injectSQLIf(inspectionFound, "/*INSPECTION_FILTER*/", "AND m0.inspection_id = :inspectionId")
                .build(InspectionElementView.class)
                .count();
    }

    public InspectionElementView getOne(Integer id) {
        return new Query.QueryBuilder<InspectionElementView>(mainSQL)
                .setPredicate("m0.inspectionelement_id=:inspectionElementId")
                .build(InspectionElementView.class)
                .executeOne("inspectionElementId", id);
    }

    /** Осмотр, которому принадлежит элемент */
    public InspectionView getInspectionByElementId(Integer inspectionElementId) {
        return inspectionService.getOne(inspectionElementRepository.findById(inspectionElementId).getInspectionId());
    }

    public List<AppendixView> getAppendicesByInspectionElementId(Integer inspectionElementId) {
        return new Query.QueryBuilder<AppendixView>(appendixSQL)
                .setParam("inspectionElementId", inspectionElementId)
                .build(AppendixView.class)
                .execute();
    }

    /** Связь элемента осмотра с вложениями, каждое вложение связывается один раз */
    public void saveAppendixLink(AppendixLinkDTO appendixLinkDTO) {
        for (int appendixId : appendixLinkDTO.getAppendixIds()) {
            jdbcTemplate.update("INSERT INTO inspectionelementappendix " +
                    "(inspectionelementappendix_id, inspectionelement_id, appendix_id) " +
                    "SELECT nextval('inspectionelementappendix_id_gen'), :inspectionElementId, :appendixId " +
                    "WHERE NOT EXISTS (SELECT 1 FROM inspectionelementappendix " +
                    "WHERE inspectionelement_id = :inspectionElementId AND appendix_id = :appendixId)",
                    Map.of("inspectionElementId", appendixLinkDTO.getInspectionElementId(), "appendixId", appendixId));
        }
    }
}
