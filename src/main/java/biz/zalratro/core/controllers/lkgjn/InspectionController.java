/*
 * REST endpoints for inspection documents: paged listing, loading one record for editing, saving,
 * deleting, setting a status with a photo archive, and a yearly report. The list and report
 * endpoints first inspect the caller's roles. They then complete or override the named filters in
 * the grid options before handing them to InspectionService, which builds the response. Saving
 * always writes the DocumentReal record before the Inspection row, because a new inspection takes
 * its id from that document. The class-level @Transactional puts the service calls of each request
 * in one Spring transaction.
 */
package biz.zalratro.core.controllers.lkgjn;

import biz.zalratro.core.annotations.Audit;
import biz.zalratro.core.annotations.CheckPermission;
import biz.zalratro.core.audit.AuditKind;
import biz.zalratro.core.dto.lkgjn.InspectionDTO;
import biz.zalratro.core.model.DocumentReal;
import biz.zalratro.core.model.Subject;
import biz.zalratro.core.model.lkgjn.Inspection;
import biz.zalratro.core.response.DataResponse;
import biz.zalratro.core.security.AuthenticationBean;
import biz.zalratro.core.security.UserDetailsImpl;
import biz.zalratro.core.service.DocumentRealService;
import biz.zalratro.core.service.lkgjn.AdministrativeObjectService;
import biz.zalratro.core.service.lkgjn.InspectionService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.view.lkgjn.InspectionView;
import biz.zalratro.core.view.lkgjn.ReportView;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Контроллер для Inspection (сущностей "Осмотр").
 * Назначение - сохранение и редактирование всех реквизитов
 */
@RestController
@Tag(name = "Контроллер Inspection", description = "Контроллер для объектов \"Inspection\" ")
@RequestMapping(
        value = "/v1/apps/lkgjn/documents/inspections",
        consumes = MediaType.APPLICATION_JSON_VALUE,
        produces = MediaType.APPLICATION_JSON_VALUE
)
@Transactional
public class InspectionController {
    private static final Logger logger = LoggerFactory.getLogger(InspectionController.class);
    @Autowired
    private InspectionService inspectionService;

    @Autowired
    private AuthenticationBean authenticationBean;

    @Autowired
    private DocumentRealService documentRealService;

    /**
     * Used here only to look up the id of the "Инспектор ГЖН" role and the current user's owning
     * subject.
     */
    @Autowired
    private AdministrativeObjectService administrativeObjectService;

    /**
     * Объект с параметрами сортировки и выборки данных в таблицу. Собственных полей не содержит, но требуется
     * чтобы показать схему (Schema) во Swagger
     */
    @Schema(description = "Параметры выборки данных в таблицу")
    public static class GridDataOptionInspection extends GridDataOption
    {
        /**
         * Overridden only so the Schema annotation can describe the filter keys; the value comes
         * unchanged from GridDataOption.
         */
        @Override
        @Schema(description =
                "Фильтры для Inspection:" +
                        "<ul>" +
                        "<li>administrativeObjectId - ИД административного объекта, " +
                        "<li>capCodeId - ИД кодификатора, " +
                        "<li>companyId - ИД компании, " +
                        "</ul>"
        )
        public Map<String, Object> getFilters() {
            return super.getFilters();
        }
    }

    /**
     * Объект с параметрами сортировки и выборки данных в таблицу. Собственных полей не содержит, но требуется
     * чтобы показать схему (Schema) во Swagger
     */
    @Schema(description = "Параметры выборки данных в отчет")
    public static class GridDataOptionReport extends GridDataOption
    {
        /**
         * Same delegation as in GridDataOptionInspection; only the documented filter keys differ.
         */
        @Override
        @Schema(description =
                "Фильтры для отчета по осмотрам:" +
                        "<ul>" +
                        "<li>companyId - ИД балансодержателя, " +
                        "<li>documentRealYear - Год для отчета," +
                        "</ul>"
        )
        public Map<String, Object> getFilters() {
            return super.getFilters();
        }
    }

    /**
     * Постраничный список всех объектов в БД (используется для показа в таблице)
     * @param gridDataOption параметры выборки данных в таблицу
     * @return DataResponse, у которого в поле data содержится список
     */
    @Operation(
            summary = "Список объектов \"Inspection\"",
            description = "Возвращает постраничный список объектов \"Inspection\""
    )
    @CheckPermission
    @RequestMapping(value = "inspection/getlist", method = RequestMethod.POST)
    public DataResponse<InspectionView> getlist(
            @RequestBody GridDataOptionInspection gridDataOption) {
        // Assumes the current user details are a UserDetailsImpl; any other implementation makes
        // this cast throw ClassCastException.
        boolean systemRole = ((UserDetailsImpl) authenticationBean.getCurrentUserDetails()).containsSystemRole();
        // A user counts as an inspector when one of their authorities equals "R#" followed by that
        // role's id, with the id looked up by role name.
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));

        // companyFound keeps the caller's original answer, so it stays false even after the
        // default filter below is added.
        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()));
        // Any companyId the caller sent is kept as is; only a missing one is filled with -1.
        if (!companyFound) {
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("companyId", -1));
        }

        boolean administrativeObjectFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "administrativeObjectId".equals(nf.getName()));

        // A caller with neither role must send administrativeObjectId or companyId, otherwise the
        // request fails before any query runs.
        if (!administrativeObjectFound && !systemRole && !inspectorRole && !companyFound) {
            throw new RuntimeException("Требуется именнованный фильтр administrativeObjectId.");
        }

        // Privileged callers, and callers who sent no administrativeObjectId, skip the ownership
        // check; if the filter is missing it is filled with -1. For example, a caller with no role
        // who sends only companyId = 5 passes the check above and gets administrativeObjectId = -1
        // here.
        if (!administrativeObjectFound || systemRole || inspectorRole) {
            if (!administrativeObjectFound) {
                gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("administrativeObjectId", -1));
            }
        }
        else {
            // Проверка на принадлежность ОА компании
            int administrativeObjectId = (Integer) gridDataOption.getNamedFilters().stream()
                    .filter(nf -> "administrativeObjectId".equals(nf.getName()))
                    .findFirst().get()
                    .getValue();
            inspectionService.checkUserCompany(administrativeObjectId);
        }

        // capCodeId is filled with -1 for every caller when it is absent, with no role check.
        boolean capCodeFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "capCodeId".equals(nf.getName()));
        if (!capCodeFound) {
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("capCodeId", -1));
        }

        List<InspectionView> result = inspectionService.getMainList(gridDataOption);
        int total = 0;

        // The count query only runs when the page size is positive; otherwise total stays 0.
        if (gridDataOption.getPagination().getPageSize() > 0) {
            total = inspectionService.getMainCount(gridDataOption);
        }

        return InspectionService.buildResponse(result, gridDataOption, total);
    }

    /**
     * Возвращает запись по id
     * @param id id записи или null для создания новой записи
     * @return dto записи
     */
    @Operation(
            summary = "Получение одной записи \"Inspection\" по ee идентификатору",
            description = "Возвращает одну запись \"Inspection\" по ee идентификатору, если он указан. Если идентификатор отсутствует возвращается объект с пустым идентификатором и полями, заполненными по умолчанию"
    )
    @CheckPermission
    @RequestMapping(value = "inspection/get", method = RequestMethod.POST)
    @Audit(kinds = {AuditKind.CALL_FOR_EDIT, AuditKind.CALL_FOR_ADD})
    public InspectionDTO get(@RequestBody(required = false) Integer id) {
        // With no id, the method returns a blank DTO dated with the current time and runs no
        // company check, so the client can start a new record.
        if (id == null) {
            InspectionDTO dto = new InspectionDTO();
            dto.setDocumentRealDate(new Date());
            return dto;
        }
        InspectionView view = inspectionService.getOne(id);
        // Company membership is checked against the administrative object stored on the record,
        // not against one supplied by the client.
        inspectionService.checkUserCompany(view.getAdministrativeObjectId());
        InspectionDTO dto = new InspectionDTO();
        // BeanUtils copies only properties whose names and types match between the view and the
        // DTO; the element list is filled separately afterwards.
        BeanUtils.copyProperties(view, dto);
        buildPositions(dto);
        return dto;
    }

    /**
     * Добавляет или сохраняет запись в таблицу
     * @param inspectionDTO - объект на вставку или изменение
     * @return dto - вставленный или измененный объект
     */
    @Operation(
            summary = "Сохранение записи",
            description = "Сохранение одного объекта \"Inspection\" в таблицу. Объекты с пустым идентификатором добавляются, остальные изменяются"
    )
    @CheckPermission
    @RequestMapping(value = "inspection/save", method = RequestMethod.POST)
    @Audit(kinds = {AuditKind.CALL_FOR_SAVE_INSERT, AuditKind.CALL_FOR_SAVE_UPDATE})
    public InspectionView save(@RequestBody InspectionDTO inspectionDTO) {
        // The check uses the administrative object in the request body, so it runs before anything
        // is written for both insert and update.
        inspectionService.checkUserCompany(inspectionDTO.getAdministrativeObjectId());
        Inspection entity = inspectionDTO.toEntity();
        Inspection result;
        // A null inspection id selects an insert; any other value selects an update of the
        // existing document and inspection.
        if (entity.getInspectionId() == null) {
            DocumentReal documentReal = inspectionDTO.toDocumentReal();
            // The document must exist first: its generated documentRealId becomes the inspection's
            // id, so the two rows share one key.
            DocumentReal res = documentRealService.add(documentReal);
            // A new document is put straight into status 1931207; the ready endpoint later moves
            // inspections to 1931208.
            documentRealService.updateStatus(res.documentRealId, 1931207);
            entity.setInspectionId(res.getDocumentRealId());
            result = inspectionService.add(entity);
        }
        else {
            DocumentReal documentReal = inspectionDTO.toDocumentReal();
            // merge returns the DocumentReal instance that edit then works on, so the reassignment
            // matters.
            documentReal = documentRealService.merge(documentReal);
            documentRealService.edit(documentReal);
            result = inspectionService.edit(entity);
        }
        // The saved row is read back through the view, so the response carries the view's fields
        // and not only those of the entity.
        return inspectionService.getOne(result.getInspectionId());
    }

    /**
     * Удаляет запись или группу записей из таблицы по id, передаваемым в JSON в теле
     * @param ids - массив идентификаторов для удаления
     * @return строку вида {"status": "success"}
     */
    @Operation(
            summary = "Удаление одного или нескольких объектов \"Inspection\"",
            description = "Удаление одного или нескольких объектов \"Inspection\" по массиву идентификаторов, переданному в теле запроса."
    )
    @CheckPermission
    @RequestMapping(value = "inspection/delete", method = RequestMethod.POST)
    @Audit(kinds = AuditKind.CALL_FOR_DELETE)
    public String delete(@RequestBody int[] ids) {
        // All ids go to the service in one call; an empty array is passed through unchanged.
        inspectionService.deleteByIds(ids);
        // The JSON reply is written by hand as a string rather than serialized from an object.
        return "{\"status\": \"success\"}";
    }

    /**
     * Заполняет список элементов осмотра
     * @param dto - объект на заполнение
     */
    private void buildPositions(InspectionDTO dto) {
        // Loads the inspection's elements by its id; it is only called after the view has been
        // copied into the DTO.
        dto.setElementViews(inspectionService.getElementsByInspectionId(dto.getInspectionId()));
    }

    /**
     * Переводит в статус "Сформирован" набор Осмотров по массиву идентификаторов и готовит архив фотографий
     * @param ids - массив идентификаторов для смены статуса
     * @return строку вида {"status": "success"}
     */
    @Operation(
            summary = "Изменение статуса документа \"Inspection\"",
            description = "Перевод статуса документа \"Inspection\" по массиву идентификаторов, переданному в теле запроса " +
                    "в статус \"Сформирован\"."
    )
    @CheckPermission
    @RequestMapping(value = "inspection/ready", method = RequestMethod.POST)
    @Audit(kinds = AuditKind.UNTYPED)
    public String ready(@RequestBody int[] ids) {
        // The status is set before the photo archive is prepared. Both calls run in the same
        // transaction, so a runtime exception from either one rolls both back.
        inspectionService.setInspectionStatus(ids, 1931208);
        inspectionService.preparePhotoArch(ids);
        return "{\"status\": \"success\"}";
    }

    /**
     * Возвращает данные для построения отчета о сформированных осмотрах за прошедшие месяцы
     *
     * @param gridDataOption параметры выборки данных для таблицы
     * @return DataResponse с данными отчета
     */
    @Operation(
            summary = "Отчет о сформированных осмотрах за прошедшие месяцы",
            description = "Возвращает отчет о сформированных осмотрах за прошедшие месяцы с группировкой по компаниям"
    )
    @CheckPermission
    @RequestMapping(value = "inspection/progressreport", method = RequestMethod.POST)
    public DataResponse<ReportView> progressReport(
            @RequestBody GridDataOptionReport gridDataOption) {
        boolean systemRole = ((UserDetailsImpl) authenticationBean.getCurrentUserDetails()).containsSystemRole();
        boolean inspectorRole = authenticationBean.getCurrentUserDetails().getAuthorities().stream()
                .anyMatch(o -> o.getAuthority().equals("R#" + administrativeObjectService.getRoleId("Инспектор ГЖН")));

        // Unlike getlist, a companyId filter with a null value counts as absent here.
        boolean companyFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "companyId".equals(nf.getName()) && nf.getValue() != null);
        // For privileged callers with no usable companyId, every companyId filter is removed,
        // null-valued ones included and matched case-insensitively, and then replaced by a single
        // -1 entry.
        if (!companyFound && (systemRole || inspectorRole)) {
            gridDataOption.getNamedFilters().removeIf(nf -> nf.getName().equalsIgnoreCase("companyId"));
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("companyId", -1));
        }
        else if (!systemRole && !inspectorRole) {
            Subject subject = administrativeObjectService.getOwner();
            gridDataOption.getNamedFilters().add(new GridDataOption.NamedFilter("companyId", subject.getSubjectId()));
        }

        // A missing or null year is replaced by the current calendar year, taken from the server's
        // default time zone through LocalDate.now().
        boolean yearFound = gridDataOption.getNamedFilters().stream()
                .anyMatch(nf -> "documentRealYear".equals(nf.getName()) && nf.getValue() != null);
        if (!yearFound) {
            gridDataOption.getNamedFilters().add(
                    new GridDataOption.NamedFilter("documentRealYear", LocalDate.now().getYear()));
        }

        List<ReportView> result = inspectionService.getProgressReport(gridDataOption);
        int total = 0;
        // As in getlist, the total row count is only queried when the page size is positive.
        if (gridDataOption.getPagination().getPageSize() > 0) {
            total = inspectionService.getProgressReportCount(gridDataOption);
        }

        return InspectionService.buildResponse(result, gridDataOption, total);
    }
}
