package biz.zalratro.core.dto.lkgjn;

import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.view.lkgjn.AdministrativeObjectView;

import io.swagger.v3.oas.annotations.media.Schema;

/** DTO административного объекта */
@Schema(description = "DTO объекта \"AdministrativeObject\"")
public class AdministrativeObjectDTO extends AdministrativeObjectView {

    @Schema(description = "Наименование вида основания")
    private String foundationTypeName;

    public String getFoundationTypeName() {
        return foundationTypeName;
    }

    public void setFoundationTypeName(String value) {
        this.foundationTypeName = value;
    }

    /** Преобразование в сущность */
    public AdministrativeObject toEntity() {
        return new AdministrativeObject(getAdministrativeObjectId(), getAdministrativeObjectName(),
                getAdministrativeObjectCode(), getAdministrativeObjectDescription(), getAdministrativeObjectAddress(),
                getCompanyId(), getFoundationTypeId());
    }
}
