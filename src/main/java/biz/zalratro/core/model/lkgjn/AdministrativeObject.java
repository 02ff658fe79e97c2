package biz.zalratro.core.model.lkgjn;

import biz.zalratro.core.annotations.ColumnDescription;
import biz.zalratro.core.model.CapCode;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Table(name = "administrativeobject")
public class AdministrativeObject {

    @Id
    @Column(name = "administrativeobject_id", nullable = false)
    private Integer administrativeObjectId;

    @ColumnDescription("Наименование")
    @Column(name = "administrativeobject_name", nullable = false)
    @Size(max = 255, message = "Поле \"Наименование\" должно содержать не более {max} символов")
    @NotBlank(message = "Поле \"Наименование\" не может быть пустым")
    private String administrativeObjectName;

    @ColumnDescription("Код")
    @Column(name = "administrativeobject_code", nullable = true)
    @Size(max = 50, message = "Поле \"Код\" должно содержать не более {max} символов")
    private String administrativeObjectCode;

    @ColumnDescription("Описание")
    @Column(name = "administrativeobject_description", nullable = true)
    @Size(max = 1000, message = "Поле \"Описание\" должно содержать не более {max} символов")
    private String administrativeObjectDescription;

    @ColumnDescription("Адрес")
    @Column(name = "administrativeobject_address", nullable = true)
    @Size(max = 400, message = "Поле \"Адрес\" должно содержать не более {max} символов")
    private String administrativeObjectAddress;

    @ColumnDescription("Компания ИД")
    @Column(name = "company_id", nullable = false)
    @NotNull(message = "Поле \"Компания\" не может быть пустым")
    private Integer companyId;

    @ManyToOne(targetEntity = CapCode.class)
    @ColumnDescription("Вид основания ИД")
    @Column(name = "foundationtype_id", nullable = true)
    private Integer foundationTypeId;

    public AdministrativeObject() {
    }

    public AdministrativeObject(Integer administrativeObjectId, String administrativeObjectName,
                                String administrativeObjectCode, String administrativeObjectDescription,
                                String administrativeObjectAddress, Integer companyId, Integer foundationTypeId) {
        this.administrativeObjectId = administrativeObjectId;
        this.administrativeObjectName = administrativeObjectName;
        this.administrativeObjectCode = administrativeObjectCode;
        this.administrativeObjectDescription = administrativeObjectDescription;
        this.administrativeObjectAddress = administrativeObjectAddress;
        this.companyId = companyId;
        this.foundationTypeId = foundationTypeId;
    }

    public Integer getAdministrativeObjectId() {
        return administrativeObjectId;
    }

    public Integer getCompanyId() {
        return companyId;
    }
}
