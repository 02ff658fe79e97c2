package biz.zalratro.core.view.lkgjn;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Column;

/** Представление объекта \"AdministrativeObject\" */
@Schema(description = "Представление объекта \"AdministrativeObject\"")
public class AdministrativeObjectView {
    @Schema(description = "Идентификатор \"AdministrativeObject\"")
    @Column(name = "administrativeobject_id")
    private Integer administrativeObjectId;

    @Schema(description = "Наименование")
    @Column(name = "administrativeobject_name")
    private String administrativeObjectName;

    @Schema(description = "Код")
    @Column(name = "administrativeobject_code")
    private String administrativeObjectCode;

    @Schema(description = "Описание")
    @Column(name = "administrativeobject_description")
    private String administrativeObjectDescription;

    @Schema(description = "Адрес")
    @Column(name = "administrativeobject_address")
    private String administrativeObjectAddress;

    @Schema(description = "Компания ИД")
    @Column(name = "company_id")
    private Integer companyId;

    @Schema(description = "Вид основания ИД")
    @Column(name = "foundationtype_id")
    private Integer foundationTypeId;

    public Integer getAdministrativeObjectId() {
        return administrativeObjectId;
    }

    public void setAdministrativeObjectId(Integer value) {
        this.administrativeObjectId = value;
    }

    public String getAdministrativeObjectName() {
        return administrativeObjectName;
    }

    public void setAdministrativeObjectName(String value) {
        this.administrativeObjectName = value;
    }

    public String getAdministrativeObjectCode() {
        return administrativeObjectCode;
    }

    public void setAdministrativeObjectCode(String value) {
        this.administrativeObjectCode = value;
    }

    public String getAdministrativeObjectDescription() {
        return administrativeObjectDescription;
    }

    public void setAdministrativeObjectDescription(String value) {
        this.administrativeObjectDescription = value;
    }

    public String getAdministrativeObjectAddress() {
        return administrativeObjectAddress;
    }

    public void setAdministrativeObjectAddress(String value) {
        this.administrativeObjectAddress = value;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer value) {
        this.companyId = value;
    }

    public Integer getFoundationTypeId() {
        return foundationTypeId;
    }

    public void setFoundationTypeId(Integer value) {
        this.foundationTypeId = value;
    }
}
