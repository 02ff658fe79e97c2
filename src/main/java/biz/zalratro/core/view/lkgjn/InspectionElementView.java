/*
 * Holds one inspection element for the API layer: the element's own identifiers, result and note,
 * plus display values joined in from other tables and an attachment count. @Column annotations
 * with no table attribute map to the element's own row; those with one name the table the value
 * comes from (administrativeobject, exploitationdefect, capcode). Both filling constructors set
 * only the seven own-row fields. The joined names, the defect importance and the attachment count
 * stay null until their setters are called. Each @Schema description feeds the OpenAPI model.
 */
package biz.zalratro.core.view.lkgjn;

import biz.zalratro.core.model.lkgjn.InspectionElement;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Column;

/** Inspection elements */
@Schema(description = "Представление объекта \"InspectionElement\"")
public class InspectionElementView {
    /** Inspection element id */
    @Schema(description = "Идентификатор \"InspectionElement\"")
    @Column(name = "inspectionelement_id")
    private Integer inspectionElementId;

    /** Inspection Id */
    @Schema(description = "Документ ИД")
    @Column(name = "inspection_id")
    private Integer inspectionId;

    /** Administrative object name */
    @Schema(description = "Имя административного объекта")
    @Column(name = "administrativeobject_name", table = "administrativeobject")
    private String administrativeObjectName;

    /** Importance */
    @Schema(description = "Важность")
    @Column(name = "exploitationdefect_importance", table = "exploitationdefect")
    private Integer exploitationDefectImportance;

    /** Exist Flag Id */
    @Schema(description = "Наличие элемента ИД")
    @Column(name = "existflag_id")
    private Integer existFlagId;

    /** Exist Flag name */
    @Schema(description = "Наименование наличия элемента")
    @Column(name = "existflag_name", table = "capcode")
    private String existFlagName;

    /** Element Id */
    @Schema(description = "Элемент ИД")
    @Column(name = "element_id")
    private Integer elementId;

    /** Element name */
    @Schema(description = "Наименование элемента")
    @Column(name = "element_name", table = "capcode")
    private String elementName;

    /** Defect Id */
    @Schema(description = "Дефект ИД")
    @Column(name = "defect_id")
    private Integer defectId;

    /** Defect name */
    @Schema(description = "Наименование дефекта")
    @Column(name = "defect_name", table = "capcode")
    private String defectName;

    /** Inspection element result */
    @Schema(description = "Результат осмотра")
    @Column(name = "inspectionelement_result")
    private String inspectionElementResult;

    /** Inspection element note */
    @Schema(description = "Примечание")
    @Column(name = "inspectionelement_note")
    private String inspectionElementNote;
    
    /** Attachments count */
    @Schema(description = "Количество вложений")
    @Column(name = "appendix_count")
    private Integer appendixCount;

    /**
     * Leaves every field null, so an object built this way is filled only through the setters, one
     * per field.
     */
    public InspectionElementView() {
    }

    /** Constructor from field values */
    public InspectionElementView(Integer inspectionElementId, Integer inspectionId, Integer existFlagId, Integer elementId, Integer defectId, String inspectionElementResult, String inspectionElementNote) {
        // Takes the five identifiers in the order inspection element, inspection, exist flag,
        // element, defect. All five are Integer, so arguments swapped among them still compile and
        // land in the wrong fields. The three capcode names, administrativeObjectName,
        // exploitationDefectImportance and appendixCount are not parameters and remain null.
        this.inspectionElementId = inspectionElementId;
        this.inspectionId = inspectionId;
        this.existFlagId = existFlagId;
        this.elementId = elementId;
        this.defectId = defectId;
        this.inspectionElementResult = inspectionElementResult;
        this.inspectionElementNote = inspectionElementNote;
    }

    /** Conversion from entity to view  */
    public InspectionElementView(InspectionElement entity) {
        // Copies the same seven values the field constructor takes, read through the entity's
        // getters; a null entity throws NullPointerException at this first call. Joined names,
        // importance and attachment count are not read from the entity and stay null, so a caller
        // that needs them sets them afterwards.
        this.inspectionElementId = entity.getInspectionElementId();
        this.inspectionId = entity.getInspectionId();
        this.existFlagId = entity.getExistFlagId();
        this.elementId = entity.getElementId();
        this.defectId = entity.getDefectId();
        this.inspectionElementResult = entity.getInspectionElementResult();
        this.inspectionElementNote = entity.getInspectionElementNote();
    }

    /** 
      * Inspection element id
      *
      * @see InspectionElement#getInspectionElementId
      */
    public Integer getInspectionElementId() {
        return inspectionElementId;
    }

    /** Set Inspection element id */
    public void setInspectionElementId(Integer value) {
        this.inspectionElementId = value;
    }

    /** 
      * Inspection Id
      *
      * @see InspectionElement#getInspectionId
      */
    public Integer getInspectionId() {
        // Holds the inspection_id column, the same column name InspectionView uses for its
        // identifier.
        return inspectionId;
    }

    /** Set Inspection Id */
    public void setInspectionId(Integer value) {
        this.inspectionId = value;
    }

    /** 
      * Exist Flag Id
      *
      * @see InspectionElement#getExistFlagId
      */
    public Integer getExistFlagId() {
        return existFlagId;
    }

    /** Set Exist Flag Id */
    public void setExistFlagId(Integer value) {
        this.existFlagId = value;
    }

    /** 
      * Element Id
      *
      * @see InspectionElement#getElementId
      */
    public Integer getElementId() {
        return elementId;
    }

    /** Set Element Id */
    public void setElementId(Integer value) {
        this.elementId = value;
    }

    /** 
      * Defect Id
      *
      * @see InspectionElement#getDefectId
      */
    public Integer getDefectId() {
        return defectId;
    }

    /** Set Defect Id */
    public void setDefectId(Integer value) {
        this.defectId = value;
    }

    /** 
      * Inspection element result
      *
      * @see InspectionElement#getInspectionElementResult
      */
    public String getInspectionElementResult() {
        // Kept as a String with no format check; whatever is set is returned unchanged.
        return inspectionElementResult;
    }

    /** Set Inspection element result */
    public void setInspectionElementResult(String value) {
        this.inspectionElementResult = value;
    }

    /** 
      * Inspection element note
      *
      * @see InspectionElement#getInspectionElementNote
      */
    public String getInspectionElementNote() {
        return inspectionElementNote;
    }

    /** Set Inspection element note */
    public void setInspectionElementNote(String value) {
        this.inspectionElementNote = value;
    }

    /** Administrative object name */
    public String getAdministrativeObjectName() {
        // Comes from the administrativeobject table rather than the element's row. Neither
        // constructor sets it, so it reads null until setAdministrativeObjectName is called.
        return administrativeObjectName;
    }

    /** Administrative object name */
    public void setAdministrativeObjectName(String administrativeObjectName) {
        this.administrativeObjectName = administrativeObjectName;
    }

    /** Exist Flag name */
    public String getExistFlagName() {
        // Read from the capcode table, as are elementName and defectName, so all three display
        // names come from that one table. It is null unless set explicitly.
        return existFlagName;
    }

    /** Exist Flag name */
    public void setExistFlagName(String existFlagName) {
        this.existFlagName = existFlagName;
    }

    /** Element name */
    public String getElementName() {
        return elementName;
    }

    /** Element name */
    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    /** Defect name */
    public String getDefectName() {
        return defectName;
    }

    /** Defect name */
    public void setDefectName(String defectName) {
        this.defectName = defectName;
    }

    /**
     * Importance from the exploitationdefect table. It sits beside defectId, but no constructor
     * derives it from that id, so it stays null unless setExploitationDefectImportance is called.
     */
    public Integer getExploitationDefectImportance() {
        return exploitationDefectImportance;
    }

    public void setExploitationDefectImportance(Integer exploitationDefectImportance) {
        this.exploitationDefectImportance = exploitationDefectImportance;
    }

    /**
     * Number of attachments. No constructor sets it, so an element whose count was never filled
     * returns null rather than 0, and callers that add or compare it must handle null.
     */
    public Integer getAppendixCount() {
        return appendixCount;
    }

    public void setAppendixCount(Integer appendixCount) {
        this.appendixCount = appendixCount;
    }

} /* end of InspectionElementView */
