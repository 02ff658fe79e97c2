/*
 * Serves REST endpoints for inspection elements, the positions inside an inspection: paged
 * listing, fetching one for editing, saving, deleting, listing photo download links and linking
 * appendices. Most endpoints first resolve the parent inspection. They then call checkUserCompany
 * on it, and write operations refuse to proceed when the inspection's document status is the
 * "Сформирован" code. Reads and writes are delegated to InspectionElementService, and
 * InspectionService supplies the parent inspection for save. AppendixService and EMSService turn
 * stored appendices into storage download links.
 */
package biz.zalratro.core.controllers.lkgjn;

import biz.zalratro.core.annotations.Audit;
import biz.zalratro.core.annotations.CheckPermission;
import biz.zalratro.core.dto.lkgjn.AppendixLinkDTO;
import biz.zalratro.core.dto.lkgjn.InspectionElementDTO;
import biz.zalratro.core.model.lkgjn.InspectionElement;
import biz.zalratro.core.response.DataResponse;
import biz.zalratro.core.security.AuthenticationBean;
import biz.zalratro.core.service.AppendixService;
import biz.zalratro.core.service.EMSService;
import biz.zalratro.core.service.lkgjn.InspectionElementService;
import biz.zalratro.core.service.lkgjn.InspectionService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.view.AppendixView;
import biz.zalratro.core.view.lkgjn.AppendixDownloadView;
import biz.zalratro.core.view.lkgjn.InspectionElementView;
import biz.zalratro.core.view.lkgjn.InspectionView;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import static biz.zalratro.core.audit.AuditKind.CALL_FOR_ADD;
import static biz.zalratro.core.audit.AuditKind.CALL_FOR_DELETE;
import static biz.zalratro.core.audit.AuditKind.CALL_FOR_EDIT;
import static biz.zalratro.core.audit.AuditKind.CALL_FOR_SAVE_INSERT;
import static biz.zalratro.core.audit.AuditKind.CALL_FOR_SAVE_UPDATE;
import static biz.zalratro.core.audit.AuditKind.UNTYPED;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@RestController
@Tag(name = "Контроллер InspectionElement", description = "Контроллер для объектов \"InspectionElement\" ")
@RequestMapping(value = "/v1/apps/lkgjn/documents/inspections", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
@Transactional
public class InspectionElementController {

    private static final Logger logger = LoggerFactory.getLogger(InspectionElementController.class);

    @Autowired
    private InspectionElementService inspectionElementService;

    @Autowired
    private AuthenticationBean authenticationBean;

    @Autowired
    private InspectionService inspectionService;

    @Autowired
    private AppendixService appendixService;

    @Autowired
    private EMSService emsService;

    /**
     * Grid options subclass whose only purpose is to document, through the overridden getter, the
     * filter keys accepted for this list.
     */
    @Schema(description = "Параметры выборки данных в таблицу")
    public static class GridDataOptionInspectionElement extends GridDataOption {

        @Schema(description = "Фильтры для InspectionElement:<ul>"
                + "<li>inspectionId - ИД осмотра,"
                + "</ul>")
        @Override
        public Map<String, Object> getFilters() {
            return super.getFilters();
        }
    }

    @Operation(
            summary = "Список объектов \"InspectionElement\"",
            description = "Возвращает постраничный список " + "объектов \"InspectionElement\""

    )
    @CheckPermission
    @RequestMapping(value = "inspectionelement/getlist", method = RequestMethod.POST)
    public DataResponse<InspectionElementView> getlist(@RequestBody GridDataOptionInspectionElement gridDataOption) {
        // A named filter inspectionId is mandatory, so a list can never be requested across all
        // inspections at once.
        boolean inspectionFound = gridDataOption.getNamedFilters().stream().anyMatch(nf -> "inspectionId".equals(nf.getName()));

        if (!inspectionFound) {
            throw new RuntimeException("Требуется именнованный фильтр inspectionId.");
        }
        // If several inspectionId filters are sent, findFirst uses the first one. The value is
        // cast straight to int, so it must arrive as an integer.
        int inspectionId = (int) gridDataOption.getNamedFilters().stream().filter(nf -> "inspectionId".equals(nf.getName())).findFirst().get().getValue();

        // The company check runs before any data is loaded, so a refused caller gets no rows.
        inspectionElementService.checkUserCompany(inspectionId);
        List<InspectionElementView> result = inspectionElementService.getMainList(gridDataOption);
        int total = 0;
        // The total count is only computed for paged requests; with page size 0 the response is
        // built with a total of 0.
        if (gridDataOption.getPagination().getPageSize() > 0) {
            total = inspectionElementService.getMainCount(gridDataOption);
        }
        return inspectionElementService.buildResponse(result, gridDataOption, total);
    }

    @Operation(
            summary = "Получение одной записи \"InspectionElement\" по ee идентификатору",
            description = "Возвращает одну запись \"InspectionElement\" по ee идентификатору, если он указан. "
                    + "Если идентификатор отсутствует возвращается объект с пустым идентификатором и полями, заполненными по умолчанию"
    )
    @CheckPermission
    @RequestMapping(value = "inspectionelement/get", method = RequestMethod.POST)
    @Audit(kinds = {CALL_FOR_EDIT, CALL_FOR_ADD})
    public InspectionElementDTO get(@RequestBody(required = false) Integer id) {
        // An empty body binds to null because the body is optional, and that case means "new
        // record".
        if (id == null) {
            //Возвращаем элемент по умолчанию с проинициированными полями
            InspectionElementDTO dto = new InspectionElementDTO();
            // Only the exist flag is preset; every other field stays at the DTO's own defaults and
            // the id stays null.
            dto.setExistFlagId(InspectionElement.EXIST_FLAG_YES);
            return dto;
        }

        InspectionElementView view = inspectionElementService.getOne(id);
        // The company check needs the parent inspection id, so it can only run after the element
        // has been loaded.
        inspectionElementService.checkUserCompany(view.getInspectionId());

        InspectionElementDTO dto = new InspectionElementDTO();
        // Copies properties whose names match between the view and the DTO. Appendices are not
        // part of that copy and are filled next.
        BeanUtils.copyProperties(view, dto);
        buildPositions(dto);
        return dto;
    }

    @Operation(
            summary = "Сохранение записи",
            description = "Сохранение одного объекта \"InspectionElement\" в таблицу. "
                    + "Объекты с пустым идентификатором добавляются, остальные изменяются"
    )
    @CheckPermission
    @RequestMapping(value = "inspectionelement/save", method = RequestMethod.POST)
    @Audit(kinds = {CALL_FOR_SAVE_INSERT, CALL_FOR_SAVE_UPDATE})
    public InspectionElementView save(@RequestBody InspectionElementDTO inspectionElementDTO) {
        // For an existing element, any inspectionId sent by the client is replaced with the stored
        // one. This means an edit cannot move the element to another inspection, and the company
        // and status checks below look at the stored parent.
        if (inspectionElementDTO.getInspectionElementId() != null) {
            // Позиция остается в своем осмотре: проверки идут по нему
            inspectionElementDTO.setInspectionId(inspectionElementService.getOne(inspectionElementDTO.getInspectionElementId()).getInspectionId());
        }
        // For a new element the parent inspection comes from the client-supplied inspectionId.
        InspectionView inspectionView = inspectionService.getOne(inspectionElementDTO.getInspectionId());
        // 1931208 - статус документа "Сформирован"
        if (!inspectionView.getDocumentRealStatus().equals(1931208)) {
            inspectionElementService.checkUserCompany(inspectionElementDTO.getInspectionId());
            // toEntity decides add versus edit through the entity id, so a DTO with a null
            // inspectionElementId always inserts.
            InspectionElement entity = inspectionElementDTO.toEntity();
            InspectionElement result;

            if (entity.getInspectionElementId() == null) {
                result = inspectionElementService.add(entity);
            } else {
                result = inspectionElementService.edit(entity);
            }
            // Re-reads the stored view so the response reflects what was actually saved, including
            // fields the service fills in.
            return inspectionElementService.getOne(result.getInspectionElementId());
        } else {
            throw new RuntimeException(String.format("Нельзя изменить позицию, так как у осмотра %s статус \"Сформирован\"",
                    inspectionView.getDocumentRealNumber()));
        }
    }

    @Operation(
            summary = "Удаление одного или нескольких объектов \"InspectionElement\"",
            description = "Удаление одного или нескольких объектов \"InspectionElement\" по массиву идентификаторов, переданному в теле запроса."
    )
    @CheckPermission
    @RequestMapping(value = "inspectionelement/delete", method = RequestMethod.POST)
    @Audit(kinds = CALL_FOR_DELETE)
    public String delete(@RequestBody int[] ids) {
        // Every id is checked before deleteByIds runs, so a single element whose inspection is
        // formed aborts the whole batch and nothing is deleted.
        for (int id : ids) {
            // The parent inspection is looked up per element id, so ids from different inspections
            // can be deleted in one call.
            InspectionView view = inspectionElementService.getInspectionByElementId(id);
            if (view.getDocumentRealStatus().equals(1931208)) {
                throw new RuntimeException(String.format("Нельзя удалить позицию, так как у осмотра %s статус \"Сформирован\"",
                        view.getDocumentRealNumber()));
            }

        }
        inspectionElementService.deleteByIds(ids);
        return "{\"status\": \"success\"}";
    }

    @Operation(
            summary = "Получение uri для скачивания фото.",
            description = "Получение одного или нескольких uri по идентификатору, переданному в теле запроса."
    )
    @CheckPermission
    @RequestMapping(value = "inspectionelement/geturilist", method = RequestMethod.POST)
    @Audit(kinds = UNTYPED)
    public List<AppendixDownloadView> getUriList(@RequestBody int inspectionElementId) {
        // The element id is resolved to its inspection first so the company check can be applied
        // to it.
        InspectionView inspectionView = inspectionElementService.getInspectionByElementId(inspectionElementId);
        inspectionElementService.checkUserCompany(inspectionView.getInspectionId());
        List<AppendixView> appendixViews = inspectionElementService.getAppendicesByInspectionElementId(inspectionElementId);
        // Builds one download view per appendix. Each needs its own getHash call, so n appendices
        // cost n hash lookups plus n link requests.
        return appendixViews.stream().map(v -> {
            AppendixDownloadView uri = new AppendixDownloadView();
            // The storage link is built from the appendix hash and its file extension.
            uri.setAppendixUri(
                    emsService.getDownloadFromStorageLink(appendixService.getHash(v.getAppendixId()), v.getAppendixExt())
            );
            uri.setAppendixId(v.getAppendixId());
            uri.setAppendixName(v.getAppendixName());
            return uri;
        }).collect(Collectors.toList());
    }

    @Operation(
            summary = "Сохранение связи объектов \"Элемент осмотра\" и \"Вложение\"",
            description = "Сохранение одной или нескольких связей объектов \"Элемент осмотра\" и \"Вложение\"")
    @CheckPermission
    @RequestMapping(value = "inspectionelement/appendixlink", method = RequestMethod.POST)
    @Audit(kinds = UNTYPED)
    public String appendixLink(@RequestBody AppendixLinkDTO appendixLinkDTO) {
        // The parent inspection decides whether the appendix links of this element may still be
        // changed.
        InspectionView view = inspectionElementService.getInspectionByElementId(appendixLinkDTO.getInspectionElementId());
        // Uses the same formed-status rule as save and delete. When it matches, saveAppendixLink
        // is never called and the exception rolls back the transaction.
        if (!view.getDocumentRealStatus().equals(1931208)) {
            inspectionElementService.saveAppendixLink(appendixLinkDTO);
            return "{\"status\": \"success\"}";
        } else {
            // This message names the document by getDocumentRealName, while save and delete use
            // the document number.
            throw new RuntimeException(String.format("Нельзя изменить вложения, так как у документа %s статус \"Сформирован\"",
                    view.getDocumentRealName()));
        }
    }

    /**
     * Fills the DTO's appendix list for the element being edited; get calls it after the property
     * copy, so it relies on inspectionElementId already being set.
     */
    private void buildPositions(InspectionElementDTO dto) {
        List<AppendixView> appendixViews = inspectionElementService.getAppendicesByInspectionElementId(dto.getInspectionElementId());
        dto.setAppendices(appendixViews);
    }

}
