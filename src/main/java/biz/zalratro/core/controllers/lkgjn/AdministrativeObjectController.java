package biz.zalratro.core.controllers.lkgjn;

import biz.zalratro.core.annotations.Audit;
import biz.zalratro.core.annotations.CheckPermission;
import biz.zalratro.core.audit.AuditKind;
import biz.zalratro.core.dto.lkgjn.AdministrativeObjectDTO;
import biz.zalratro.core.model.Proguser;
import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.repository.CapCodeRepository;
import biz.zalratro.core.response.DataResponse;
import biz.zalratro.core.security.AuthenticationBean;
import biz.zalratro.core.security.UserDetailsImpl;
import biz.zalratro.core.service.lkgjn.AdministrativeObjectService;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.view.lkgjn.AdministrativeObjectView;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Контроллер
 */
@RestController
@Tag(name = "Контроллер AdministrativeObject", description = "Контроллер для объектов \"AdministrativeObject\" ")
@RequestMapping(value = "/v1/apps/refbooks/objects", consumes = "application/json", produces = "application/json")
@Transactional
public class AdministrativeObjectController {
    private static final Logger logger = LoggerFactory.getLogger(AdministrativeObjectController.class);

    @Autowired
    private AdministrativeObjectService administrativeObjectService;

    @Autowired
    private AuthenticationBean authenticationBean;
    @Autowired
    private CapCodeRepository capCodeRepository;

    @Schema(description = "Параметры выборки данных в таблицу")
    public static class GridDataOptionAdministrativeObject extends GridDataOption {

        /**
         * {@inheritDoc}
         */
        @Override
        @Schema(description = "Фильтры для AdministrativeObject:" +
                "<ul></ul>")
        public Map<String, Object> getFilters() {
            return super.getFilters();
        }
    }

    // get collection
    @Operation(summary = "Список объектов \"AdministrativeObject\"",
            description = "Возвращает постраничный список объектов \"AdministrativeObject\"")
    @CheckPermission
    @RequestMapping(value = "administrativeobject/getlist", method = RequestMethod.POST)
    public DataResponse<AdministrativeObjectView> getlist(@RequestBody GridDataOptionAdministrativeObject gridDataOption) {
        List<AdministrativeObjectView> result = administrativeObjectService.getMainList(gridDataOption);
        int total = 0;
        if (gridDataOption.getPagination().getPageSize() > 0)
            total = administrativeObjectService.getMainCount(gridDataOption);
        return AdministrativeObjectService.buildResponse(result, gridDataOption, total);
    }

    // get one element
    @Operation(summary = "Получение одной записи \"AdministrativeObject\" по ee идентификатору",
            description = "Возвращает одну запись \"AdministrativeObject\" по ee идентификатору, если он указан. " +
                    "Если идентификатор отсутствует возвращается объект с пустым идентификатором и полями, " +
                    "заполненными по умолчанию")
    @CheckPermission
    @RequestMapping(value = "administrativeobject/get", method = RequestMethod.POST)
    @Audit(kinds = {AuditKind.CALL_FOR_EDIT, AuditKind.CALL_FOR_ADD})
    public AdministrativeObjectDTO get(@RequestBody(required = false) Integer id) {
        if (id == null)
            return new AdministrativeObjectDTO();
        AdministrativeObjectView view = administrativeObjectService.getOne(id);
        AdministrativeObjectDTO dto = new AdministrativeObjectDTO();
        BeanUtils.copyProperties(view, dto);
        if (view.getFoundationTypeId() != null) {
            dto.setFoundationTypeName(capCodeRepository.findById(view.getFoundationTypeId()).getCapCodeName());
        }
        return dto;
    }

    @Operation(summary = "Получение списка административных объектов по поисковой сроке",
            description = "Возвращает список административных объектов в наименовании, коде или описании которых " +
                    "встречается поисковая строка")
    @CheckPermission
    @RequestMapping(value = "administrativeobject/find", method = RequestMethod.POST)
    public List<AdministrativeObjectView> find(@RequestBody AdministrativeObjectSearchOption options) {
        if (options.getSearch() != null && options.getSearch().length() < 4)
            return new ArrayList<>();

        GridDataOption gridDataOption = new GridDataOption.Builder()
                .search(options.getSearch())
                .addSort("administrativeObjectName", Sort.Direction.ASC)
                .build();
        return administrativeObjectService.getListForFind(gridDataOption);
    }

    @Schema(description = "Набор параметров для поиска")
    public static class AdministrativeObjectSearchOption {
        @Schema(description = "Строка поиска")
        private String search;

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }

    @Operation(summary = "Сохранение записи \"Административный объект\".",
            description = "Сохранение одного объекта \"Административный объект\" в таблицу. " +
                "Объекты с пустым идентификатором добавляются, остальные изменяются")
    @CheckPermission
    @RequestMapping(value = "administrativeobject/save", method = RequestMethod.POST)
    @Audit(kinds = {AuditKind.CALL_FOR_SAVE_INSERT, AuditKind.CALL_FOR_SAVE_UPDATE})
    public AdministrativeObjectView save(@RequestBody AdministrativeObjectDTO administrativeObjectDTO) {
        boolean systemRole = ((UserDetailsImpl) authenticationBean.getCurrentUserDetails()).containsSystemRole();
        if (systemRole) {
            AdministrativeObject entity = administrativeObjectDTO.toEntity();
            AdministrativeObject result;
            if (entity.getAdministrativeObjectId() == null)
                result = administrativeObjectService.add(entity);
            else
                result = administrativeObjectService.edit(entity);
            return administrativeObjectService.getOne(result.getAdministrativeObjectId());
        } else {
            Proguser pu = authenticationBean.getCurrentUser();
            throw new RuntimeException(String.format("У пользователя %s нет прав на сохранение записи.",
                    pu.getProguserFullName()));
        }
    }

    @Operation(summary = "Удаление одного или нескольких объектов \"Административный объект\"",
            description = "Удаление одного или нескольких объектов \"Административный объект\" по массиву " +
                "идентификаторов, переданному в теле запроса.")
    @CheckPermission
    @RequestMapping(value = "administrativeobject/delete", method = RequestMethod.POST)
    @Audit(kinds = AuditKind.CALL_FOR_DELETE)
    public String delete(@RequestBody int[] ids) {
        boolean systemRole = ((UserDetailsImpl) authenticationBean.getCurrentUserDetails()).containsSystemRole();
        if (systemRole) {
            administrativeObjectService.deleteByIds(ids);
            return "{\"status\": \"success\"}";
        } else {
            Proguser pu = authenticationBean.getCurrentUser();
            throw new RuntimeException(String.format("У пользователя %s нет прав на удаление административных объектов с идентификаторами %s.",
                    pu.getProguserFullName(), Arrays.toString(ids)));
        }
    }
}
