package biz.zalratro.core.model.lkgjn;

import biz.zalratro.core.annotations.ColumnDescription;
import biz.zalratro.core.model.CapCode;
import biz.zalratro.core.model.DocumentReal;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Table(name = "inspection")
public class Inspection {

    @Id
    @ManyToOne(targetEntity = DocumentReal.class)
    @Column(name = "inspection_id", nullable = false)
    public Integer inspectionId;

    @ManyToOne(targetEntity = AdministrativeObject.class)
    @ColumnDescription("Административный объект ИД")
    @Column(name = "administrativeobject_id", nullable = false)
    @NotNull(message = "Поле \"Административный объект\" не может быть пустым")
    private Integer administrativeObjectId;

    @ManyToOne(targetEntity = CapCode.class)
    @ColumnDescription("Вид осмотра ИД")
    @Column(name = "capcode_id", nullable = false)
    @NotNull(message = "Поле \"Вид осмотра\" не может быть пустым")
    private Integer capCodeId;

    @ColumnDescription("Дата/время осмотра")
    @Column(name = "inspection_date", nullable = true)
    private Date inspectionDate;

    @ColumnDescription("URL к фотоархиву")
    @Column(name = "inspection_linkphotoarh", nullable = true)
    @Size(max = 1000, message = "Поле \"URL к фотоархиву\" должно содержать не более {max} символов")
    private String inspectionLinkPhotoArh;

    @ColumnDescription("Сведения об эксплуатационной документации")
    @Column(name = "inspection_infoperdoc", nullable = true)
    @Size(max = 2000, message = "Поле \"Сведения об эксплуатационной документации\" должно содержать не более {max} символов")
    private String inspectionInfoperDoc;

    @ColumnDescription("Заключение")
    @Column(name = "inspection_conclusion", nullable = true)
    @Size(max = 2000, message = "Поле \"Заключение\" должно содержать не более {max} символов")
    private String inspectionConclusion;

    public Inspection() {
    }

    public Inspection(Integer inspectionId, Integer administrativeObjectId, Integer capCodeId, Date inspectionDate,
                      String inspectionLinkPhotoArh, String inspectionInfoperDoc, String inspectionConclusion) {
        this.inspectionId = inspectionId;
        this.administrativeObjectId = administrativeObjectId;
        this.capCodeId = capCodeId;
        this.inspectionDate = inspectionDate;
        this.inspectionLinkPhotoArh = inspectionLinkPhotoArh;
        this.inspectionInfoperDoc = inspectionInfoperDoc;
        this.inspectionConclusion = inspectionConclusion;
    }

    public Integer getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(Integer value) {
        this.inspectionId = value;
    }

    public Integer getAdministrativeObjectId() {
        return administrativeObjectId;
    }

    public Integer getCapCodeId() {
        return capCodeId;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    public String getInspectionLinkPhotoArh() {
        return inspectionLinkPhotoArh;
    }

    public void setInspectionLinkPhotoArh(String value) {
        this.inspectionLinkPhotoArh = value;
    }

    public String getInspectionInfoperDoc() {
        return inspectionInfoperDoc;
    }

    public String getInspectionConclusion() {
        return inspectionConclusion;
    }
}
