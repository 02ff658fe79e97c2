/*
 * Describes one inspected element as a row of the inspectionelement table, using JPA annotations
 * to name its columns and Bean Validation constraints with Russian messages to check its fields.
 * Three integer fields point via @ManyToOne to CapCode rows and one to an Inspection, holding only
 * key values rather than loaded objects. Values come in through the setters or the all-arguments
 * constructor and are checked only when a validator is run on the object.
 */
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

@Table(name = "inspectionelement")
public class InspectionElement {

    @Id
    @Column(name = "inspectionelement_id", nullable = false)
    public Integer inspectionElementId;

    /**
     * Required: a validator rejects the object when this is null, and the column also forbids
     * null.
     */
    @ManyToOne(targetEntity = Inspection.class)
    @ColumnDescription("Документ ИД")
    @Column(name = "inspection_id", nullable = false)
    @NotNull(message = "Поле \"Документ ИД\" не может быть пустым")
    private Integer inspectionId;

    @ManyToOne(targetEntity = CapCode.class)
    @ColumnDescription("Наличие элемента ИД")
    @Column(name = "existflag_id", nullable = false)
    @NotNull(message = "Поле \"Наличие элемента\" не может быть пустым")
    private Integer existFlagId;
    /**
     * Fixed code named as the "yes" value for existFlagId; the field itself accepts any integer.
     */
    public static final int EXIST_FLAG_YES = 500201;

    @ManyToOne(targetEntity = CapCode.class)
    @ColumnDescription("Элемент ИД")
    @Column(name = "element_id", nullable = false)
    @NotNull(message = "Поле \"Элемент ИД\" не может быть пустым")
    private Integer elementId;

    @ManyToOne(targetEntity = CapCode.class)
    @ColumnDescription("Дефект ИД")
    @Column(name = "defect_id", nullable = true)
    private Integer defectId;

    @ColumnDescription("Результат осмотра")
    @Column(name = "inspectionelement_result", nullable = false)
    @Size(max = 400, message = "Поле \"Результат осмотра\" должно содержать не более {max} символов")
    @NotBlank(message = "Поле \"Результат осмотра\" не может быть пустым")
    private String inspectionElementResult;

    @ColumnDescription("Примечание")
    @Column(name = "inspectionelement_note", nullable = true)
    @Size(max = 255, message = "Поле \"Примечание\" должно содержать не более {max} символов")
    private String inspectionElementNote;

    // CHECKSTYLE:OFF
    public Integer getInspectionElementId() {
        return inspectionElementId;
    }

    public void setInspectionElementId(Integer value) {
        this.inspectionElementId = value;
    }

    public Integer getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(Integer value) {
        this.inspectionId = value;
    }

    public Integer getExistFlagId() {
        return existFlagId;
    }

    public void setExistFlagId(Integer value) {
        this.existFlagId = value;
    }

    public Integer getElementId() {
        return elementId;
    }

    public void setElementId(Integer value) {
        this.elementId = value;
    }

    public Integer getDefectId() {
        return defectId;
    }

    public void setDefectId(Integer value) {
        this.defectId = value;
    }

    public String getInspectionElementResult() {
        return inspectionElementResult;
    }

    public void setInspectionElementResult(String value) {
        this.inspectionElementResult = value;
    }

    public String getInspectionElementNote() {
        return inspectionElementNote;
    }

    public void setInspectionElementNote(String value) {
        this.inspectionElementNote = value;
    }
    // CHECKSTYLE:ON

    public InspectionElement() {
    }

    /**
     * Copies all seven values as given and runs no checks, so invalid values stay until validation
     * is invoked.
     */
    public InspectionElement(Integer inspectionElementId, Integer inspectionId, Integer existFlagId, Integer elementId,
                             Integer defectId, String inspectionElementResult, String inspectionElementNote) {
        this.inspectionElementId = inspectionElementId;
        this.inspectionId = inspectionId;
        this.existFlagId = existFlagId;
        this.elementId = elementId;
        this.defectId = defectId;
        this.inspectionElementResult = inspectionElementResult;
        this.inspectionElementNote = inspectionElementNote;
    }
}
