/*
 * Serves inspection records: paged grid lists and their counts, single-record lookup, element
 * lists, status transitions, a progress report and photo-archive packing. List, count and
 * single-record reads run SQL scripts from the classpath through Query.QueryBuilder, which splices
 * optional filter fragments in at marker comments when the matching condition holds. Users who
 * hold neither a system role nor the inspector role are scoped to their owner subject's company,
 * and inspectors get draft documents excluded. init must run after injection so BaseService
 * receives the repository and validator. preparePhotoArch gathers each inspection's element
 * appendices, packs them through EMSService and stores the returned link on the inspection.
 */
package biz.zalratro.core.service.lkgjn;

import biz.zalratro.core.model.DocumentReal;
import biz.zalratro.core.model.Proguser;
import biz.zalratro.core.model.Subject;
import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.model.lkgjn.Inspection;
import biz.zalratro.core.repository.DocumentRealRepository;
import biz.zalratro.core.repository.lkgjn.AdministrativeObjectRepository;
import biz.zalratro.core.repository.lkgjn.InspectionElementRepository;
import biz.zalratro.core.repository.lkgjn.InspectionRepository;
import biz.zalratro.core.security.AuthenticationBean;
import biz.zalratro.core.security.UserDetailsImpl;
import biz.zalratro.core.service.AppendixService;
import biz.zalratro.core.service.BaseService;
import biz.zalratro.core.service.DocumentRealService;
import biz.zalratro.core.service.DocumentRealTransitService;
import biz.zalratro.core.service.EMSService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.utils.Query;
import biz.zalratro.core.validators.lkgjn.InspectionValidator;
import biz.zalratro.core.view.lkgjn.InspectionElementView;
import biz.zalratro.core.view.lkgjn.InspectionView;
import biz.zalratro.core.view.lkgjn.ReportView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class InspectionService extends BaseService<Inspection> {

    private static final Logger logger = LoggerFactory.getLogger(InspectionService.class);
    /**
     * Alias the SQL scripts give the inspection table; every injected fragment that says m0
     * depends on it matching.
     */
    public static final String ALIAS_MAIN = "m0";
    /**
     * Leading folder of every archive path built in preparePhotoArch.
     */
    public static final String PHOTOARCHIVE_ROOT = "photoarchive";

    @Autowired
    private InspectionRepository inspectionRepository;
    @Autowired
    private InspectionValidator inspectionValidator;
    @Autowired
    private InspectionElementRepository inspectionElementRepository;
    @Autowired
    private AdministrativeObjectService administrativeObjectService;
    @Autowired
    private AuthenticationBean authenticationBean;
    @Autowired
    private AdministrativeObjectRepository administrativeObjectRepository;
    @Autowired
    private DocumentRealTransitService documentRealTransitService;
    @Autowired
    private EMSService emsService;
    @Autowired
    private InspectionElementService inspectionElementService;
    @Autowired
    private AppendixService appendixService;
    @Autowired
    private DocumentRealRepository documentRealRepository;

    @Value("classpath:/query/lkgjn/inspection/mainSQL.sql")
    Resource mainSQL;

    @Value("classpath:/query/lkgjn/inspection/mainSQLForOne.sql")
    Resource mainSQLForOne;

    @Value("classpath:/query/lkgjn/inspection/mainPosSQL.sql")
    Resource mainPosSQL;

    @Value("classpath:/query/lkgjn/inspection/reportSQL.sql")
    Resource reportSQL;

    /**
     * PostConstruct runs after field injection, so the autowired repository and validator are
     * already set when passed to BaseService.
     */
    @PostConstruct
    public void init() {
        init(inspectionRepository, inspectionValidator);
    }

    public List<InspectionView> getMainList(GridDataOption gridDataOption) {
        // Maps the standard document columns onto the aliases dr and dt so that grid filters and
        // sorts on document fields resolve in the predicate.
        Map<String, String> subsColumns = DocumentRealService.getStandartColumnSubstitution("dr", "dt");

        // A filter value of -1 means nothing is selected; for example capCodeId=-1 leaves the
        // capcode marker untouched, while capCodeId=7 injects the capcode condition.
        boolean capCodeFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "capCodeId".equals(nf.getName()) && !nf.getValue().equals(-1));

        // The cast assumes the current principal is a UserDetailsImpl.
        boolean systemRole =  ((UserDetailsImpl)authenticationBean.getCurrentUserDetails()).containsSystemRole();
        // The inspector check compares each authority with "R#" followed by the role id looked up
        // by name on every call.
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));
        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()) && !nf.getValue().equals(-1));

        boolean administrativeObjectFound =  gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "administrativeObjectId".equals(nf.getName()) && !nf.getValue().equals(-1));

        // Without either role, any client-sent companyId is removed and replaced by the owner
        // subject's id, and companyFound is forced true so the company condition is always
        // injected. This mutates the caller's gridDataOption.
        if (!systemRole && !inspectorRole) {
            gridDataOption.getNamedFilters().removeIf(nf -> nf.getName().equalsIgnoreCase("companyId"));
            Subject subject = administrativeObjectService.getOwner();
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("companyId", subject.getSubjectId()));
            companyFound = true;
        }

        // The documentRealDate transformer turns an epoch-millisecond Long from the grid into a
        // Date before binding. For inspectors, the NODRAFT fragment excludes documents whose
        // status equals the inspectionDraftStatus parameter.
        return new Query.QueryBuilder<InspectionView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setPageableAndSort(gridDataOption.buildPageRequest())
                .setFrom(gridDataOption.buildFullTextJoin("inspection", ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(InspectionView.class, ALIAS_MAIN,subsColumns))
                .setParams(gridDataOption.buildQueryParams())
                .setParam("inspectionDraftStatus",1931207)
                .setParamTransformer("documentRealDate",
                        (Long arg) -> new Date(arg.longValue()))
                .injectSQLIf(companyFound, "/*COMPANY_FILTER*/", "AND ao.company_id = :companyId")
                .injectSQLIf(administrativeObjectFound, "/*ADMINISTRATIVEOBJECT_FILTER*/", "AND m0.administrativeobject_id = :administrativeObjectId")
                .injectSQLIf(capCodeFound, "/*CAPCODE_FILTER*/", "AND m0.capcode_id = :capCodeId")
                .injectSQLIf(inspectorRole, "/*NODRAFT_FILTER*/", "AND dr.documentreal_status <> :inspectionDraftStatus")
                .build(InspectionView.class)
                .execute();
    }

    /**
     * Applies the same role scoping and filter fragments as getMainList, but without paging or
     * sort, and returns count(). The two methods must stay in step or the grid total will not
     * match the rows.
     */
    public int getMainCount(GridDataOption gridDataOption) {
        Map<String, String> subsColumns = DocumentRealService.getStandartColumnSubstitution("dr", "dt");

        boolean capCodeFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "capCodeId".equals(nf.getName()) && !nf.getValue().equals(-1));
        boolean systemRole =  ((UserDetailsImpl)authenticationBean.getCurrentUserDetails()).containsSystemRole();
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));
        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()) && !nf.getValue().equals(-1));
        boolean administrativeObjectFound =  gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "administrativeObjectId".equals(nf.getName()) && !nf.getValue().equals(-1));
        if (!systemRole && !inspectorRole) {
            gridDataOption.getNamedFilters().removeIf(nf -> nf.getName().equalsIgnoreCase("companyId"));
            Subject subject = administrativeObjectService.getOwner();
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("companyId", subject.getSubjectId()));
            companyFound = true;
        }

        return new Query.QueryBuilder<InspectionView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setFrom(gridDataOption.buildFullTextJoin("inspection", ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(InspectionView.class, ALIAS_MAIN, subsColumns))
                .setParams(gridDataOption.buildQueryParams())
                .setParamTransformer("documentRealDate",
                        (Long arg) -> new Date(arg.longValue()))
                .setParam("inspectionDraftStatus",1931207)
                .injectSQLIf(capCodeFound, "/*CAPCODE_FILTER*/", "AND m0.capcode_id = :capCodeId")
                .injectSQLIf(companyFound, "/*COMPANY_FILTER*/", "AND ao.company_id = :companyId")
                .injectSQLIf(administrativeObjectFound, "/*ADMINISTRATIVEOBJECT_FILTER*/", "AND m0.administrativeobject_id = :administrativeObjectId")
                .injectSQLIf(inspectorRole, "/*NODRAFT_FILTER*/", "AND dr.documentreal_status <> :inspectionDraftStatus")
                .build(InspectionView.class)
                .count();
    }

    /**
     * For users without either role, the companyId parameter and the company fragment are both
     * added, so the lookup only matches inspections of the owner's company. Otherwise the
     * parameter map stays empty and no company condition applies.
     */
    public InspectionView getOne(Integer id) {
        boolean systemRole =  ((UserDetailsImpl)authenticationBean.getCurrentUserDetails()).containsSystemRole();
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));
        Map<String, Object> params;
        if (!systemRole && !inspectorRole) {
            Subject subject = administrativeObjectService.getOwner();
            params = Map.of("companyId", subject.getSubjectId());
        } else {
            params = new HashMap<>();
        }
        return new Query.QueryBuilder<InspectionView>(mainSQLForOne)
                .setPredicate("m0.inspection_id=:inspectionId")
                .injectSQLIf(!systemRole && !inspectorRole,
                        "/*COMPANY_FILTER*/", "AND ao.company_id = :companyId")
                .setParams(params)
                .build(InspectionView.class)
                .executeOne("inspectionId",id);

    }

    /**
     * Binds the inspection id to :id in the elements script; this query applies no role or company
     * scoping.
     */
    public List<InspectionElementView> getElementsByInspectionId(Integer id) {
        return new Query.QueryBuilder<InspectionElementView>(mainPosSQL)
                .setParam("id",id)
                .build(InspectionElementView.class)
                .execute();
    }

    /**
     * Users holding the system role or the inspector role pass unchecked. For other users, the
     * administrative object's company must equal the owner subject's id, or a RuntimeException
     * naming the current user is thrown.
     */
    public void checkUserCompany(Integer administrativeObjectId) {

        boolean systemRole =  ((UserDetailsImpl)authenticationBean.getCurrentUserDetails()).containsSystemRole();
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));
        if (!systemRole && !inspectorRole) {
            Subject subject = administrativeObjectService.getOwner();
            AdministrativeObject administrativeObject = administrativeObjectRepository.findById(administrativeObjectId);
            if (!subject.getSubjectId().equals(administrativeObject.getCompanyId())) {
                Proguser pu = authenticationBean.getCurrentUser();
                throw new RuntimeException(
                        String.format("Пользователь %s не связан с компанией, которой принадлежит административный " +
                                "объект сохраняемой записи.", pu.getProguserFullName()));
            }
        }
    }

    /**
     * Each id gets its own transition to statusId, recorded under the current user with two fresh
     * Date values. The ids are processed in array order.
     */
    public void setInspectionStatus(int[] ids, Integer statusId) {
        for (int id: ids) {
            documentRealTransitService.setOne(id,statusId,authenticationBean.getCurrentUser().getProguserId(), new Date(),new Date(),0,null);
        }
    }

    /**
     * The company fragment filters on alias c, not on the inspection alias, and is injected only
     * when a real companyId filter is present. No role scoping is applied here, and the
     * inspectionReady parameter is bound for the script.
     */
    public List<ReportView> getProgressReport(GridDataOption gridDataOption) {

        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()) && !nf.getValue().equals(-1));

        return new Query.QueryBuilder<ReportView>(reportSQL)
                .setMainAlias(ALIAS_MAIN)
                .setFrom(gridDataOption.buildFullTextJoin("inspection",ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(ReportView.class,ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .setParam("inspectionReady", 1931208)
                .injectSQLIf(companyFound, "/*COMPANY_FILTER*/", "and c.company_id = :companyId")
                .build(ReportView.class)
                .execute();
    }

    /**
     * Count counterpart of getProgressReport; its filters and parameters must match for paging
     * totals to agree.
     */
    public int getProgressReportCount(GridDataOption gridDataOption) {

        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()) && !nf.getValue().equals(-1));

        return new Query.QueryBuilder<ReportView>(reportSQL)
                .setMainAlias(ALIAS_MAIN)
                .setFrom(gridDataOption.buildFullTextJoin("inspection",ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(ReportView.class,ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .setParam("inspectionReady", 1931208)
                .injectSQLIf(companyFound, "/*COMPANY_FILTER*/", "and c.company_id = :companyId")
                .build(ReportView.class)
                .count();
    }

    public void preparePhotoArch(int[] inspectionIds) {

        for (int id : inspectionIds) {
            // The same id is used to load both the inspection and its DocumentReal, so the two
            // records share their key.
            Inspection inspection = inspectionRepository.findById(id);
            DocumentReal doc = documentRealRepository.findById(id);

            // Flattens every element's appendices into one list of stored file names for a single
            // archive.
            List<InspectionElementView> inspElements = getElementsByInspectionId(inspection.getInspectionId());
            // Collect the photos of all elements into one archive per inspection
            List<String> hashes = inspElements.stream().flatMap(element ->
                inspectionElementService.getAppendicesByInspectionElementId(element.getInspectionElementId()).stream()
            ).map(appendix -> {
                // The file name is the appendix hash plus its extension; for example, hash h with
                // extension jpg becomes "h.jpg", and a null extension leaves the bare hash.
                String hash = appendixService.getHash(appendix.getAppendixId());
                return hash + (appendix.getAppendixExt() != null ? "." + appendix.getAppendixExt() : "");
            }).collect(Collectors.toList());
            if (!hashes.isEmpty()) {
                // The year comes from the document date read in UTC, so for inspection 15 the path
                // is photoarchive/<year>/photos-inspection-15.zip.
                int year = LocalDate.ofInstant(doc.getDocumentRealDate().toInstant(), ZoneOffset.UTC).getYear();
                // Запаковываем файлы в архив
                String url = emsService.packFiles(hashes.toArray(new String[0]),
                        PHOTOARCHIVE_ROOT+ "/" + year + "/photos-inspection-" +
                                inspection.inspectionId + ".zip", false);
                // The link returned by packFiles is what the inspection stores and persists.
                inspection.setInspectionLinkPhotoArh(url);
                inspectionRepository.update(inspection);
            } else {
                // When there are no photos the link is cleared, so a link left from an earlier run
                // does not remain.
                inspection.setInspectionLinkPhotoArh(null);
                inspectionRepository.update(inspection);
            }
        }
    }

}
