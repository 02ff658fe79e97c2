/*
 * Carries one inspection for the API layer: its own identifiers, date, photo archive link,
 * documentation info and conclusion, plus values joined from the administrativeobject, capcode,
 * documentreal and documenttransit tables. @Column annotations without a table attribute map to
 * the inspection's own row; those with one name the table the value comes from. The identifier
 * constructor sets three ids, and the entity constructor adds the four inspection fields. Neither
 * fills any joined value, which stays null until its setter runs. Each @Schema description feeds
 * the OpenAPI model.
 */
package biz.zalratro.core.view.lkgjn;

import biz.zalratro.core.model.lkgjn.Inspection;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import javax.persistence.Column;

/** Inspection */
@Schema(description = "Представление объекта \"Inspection\"")
public class InspectionView {
    /**
     * Unlike the other fields this one is public, so code can read and write it directly as well
     * as through getInspectionId and setInspectionId; both routes touch the same value.
     */
    @Schema(description = "Идентификатор \"Inspection\"")
    @Column(name = "inspection_id")
    public Integer inspectionId;
    /** Administrative object Id */
    @Schema(description = "Административный объект ИД")
    @Column(name = "administrativeobject_id")
    private Integer administrativeObjectId;

    /** Administrative object name */
    @Schema(description = "Имя административного объекта")
    @Column(name = "administrativeobject_name", table = "administrativeobject")
    private String administrativeObjectName;

    /**
     * Address joined from administrativeobject alongside the name; neither constructor fills it,
     * only setAdministrativeObjectAddress does.
     */
    @Schema(description = "Адрес административного объекта")
    @Column(name = "administrativeobject_address", table = "administrativeobject")
    private String administrativeObjectAddress;

    /** Capcode Id */
    @Schema(description = "Кодификатор ИД")
    @Column(name = "capcode_id")
    private Integer capCodeId;

    /** Capcode name */
    @Schema(description = "Наименование кодификатора")
    @Column(name = "capcode_name", table = "capcode")
    private String capCodeName;

    /** Document date */
    @Schema(description = "Дата осмотра")
    @Column(name = "documentreal_date", table = "documentreal")
    private Date documentRealDate;

    /** Document number */
    @Schema(description = "Номер документа")
    @Column(name = "documentreal_number", table = "documentreal")
    private String documentRealNumber;

    /** Document status Id */
    @Schema(description = "ID статуса документа")
    @Column(name = "documentreal_status", table = "documentreal")
    private Integer documentRealStatus;

    /**
     * Status name and color come from documenttransit and describe the status number held in
     * documentRealStatus. They are set separately, so nothing keeps the three consistent if only
     * one setter is called.
     */
    @Schema(description = "Имя статуса документа")
    @Column(name = "documenttransit_name", table = "documenttransit")
    private String documentTransitName;

    /**
     * Color is kept as an Integer with no conversion in this class and is returned exactly as set.
     */
    @Schema(description = "Цвет статуса документа")
    @Column(name = "documenttransit_color", table = "documenttransit")
    private Integer documentTransitColor;

    @Schema(description = "Имя документа")
    @Column(name = "documentreal_name", table = "documentreal")
    private String documentRealName;

    /**
     * The inspection's own column, separate from documentRealDate, which comes from the
     * documentreal table. The entity constructor copies only this one, so documentRealDate stays
     * null after it.
     */
    @Schema(description = "Дата/время осмотра")
    @Column(name = "inspection_date")
    private Date inspectionDate;

    /**
     * Photo archive link kept as a plain String; no URL parsing or checking happens in this class.
     */
    @Schema(description = "URL к фотоархиву")
    @Column(name = "inspection_linkphotoarh")
    private String inspectionLinkPhotoArh;

    @Schema(description = "Сведения об эксплуатационной документации")
    @Column(name = "inspection_infoperdoc")
    private String inspectionInfoperDoc;

    @Schema(description = "Заключение")
    @Column(name = "inspection_conclusion")
    private String inspectionConclusion;

    /**
     * Leaves every field null; the view is then filled through setters or, for inspectionId, by
     * direct field access.
     */
    public InspectionView() {
    }

    /** Constructor from identifier fields */
    public InspectionView(Integer inspectionId, Integer administrativeObjectId, Integer capCodeId) {
        // Sets only the three identifiers; every name, date, document field and text field stays
        // null.
        this.inspectionId = inspectionId;
        this.administrativeObjectId = administrativeObjectId;
        this.capCodeId = capCodeId;
    }

    /** Creation from entity */
    public InspectionView(Inspection entity) {
        // Copies the ids plus date, photo link, documentation info and conclusion through the
        // entity getters; a null entity throws NullPointerException here. Joined fields such as
        // capCodeName or documentRealNumber are not read from the entity and stay null.
        this.inspectionId = entity.getInspectionId();
        this.administrativeObjectId = entity.getAdministrativeObjectId();
        this.capCodeId = entity.getCapCodeId();
        this.inspectionDate = entity.getInspectionDate();
        this.inspectionLinkPhotoArh = entity.getInspectionLinkPhotoArh();
        this.inspectionInfoperDoc = entity.getInspectionInfoperDoc();
        this.inspectionConclusion = entity.getInspectionConclusion();
    }

    /** 
      * Inspection
      *
      * @see Inspection#getInspectionId
      */
    public Integer getInspectionId() {
        return inspectionId;
    }

    /** Set Inspection */
    public void setInspectionId(Integer value) {
        this.inspectionId = value;
    }

    /** 
      * Administrative object Id
      *
      * @see Inspection#getAdministrativeObjectId
      */
    public Integer getAdministrativeObjectId() {
        return administrativeObjectId;
    }

    /** Set Administrative object Id */
    public void setAdministrativeObjectId(Integer value) {
        this.administrativeObjectId = value;
    }

    /** 
      * Capcode Id
      *
      * @see Inspection#getCapCodeId
      */
    public Integer getCapCodeId() {
        return capCodeId;
    }

    /** Set Capcode Id */
    public void setCapCodeId(Integer value) {
        this.capCodeId = value;
    }

    /** Administrative object name */
    public String getAdministrativeObjectName() {
        return administrativeObjectName;
    }

    /** Administrative object name */
    public void setAdministrativeObjectName(String administrativeObjectName) {
        this.administrativeObjectName = administrativeObjectName;
    }

    /** Capcode name */
    public String getCapCodeName() {
        // Name from the capcode table that goes with capCodeId; null unless setCapCodeName was
        // called.
        return capCodeName;
    }

    /** Capcode name */
    public void setCapCodeName(String capCodeName) {
        this.capCodeName = capCodeName;
    }

    public Date getDocumentRealDate() {
        return documentRealDate;
    }

    public void setDocumentRealDate(Date documentRealDate) {
        this.documentRealDate = documentRealDate;
    }

    public String getDocumentRealNumber() {
        return documentRealNumber;
    }

    public void setDocumentRealNumber(String documentRealNumber) {
        this.documentRealNumber = documentRealNumber;
    }

    /**
     * Numeric status id from documentreal; its readable name and color are held in
     * documentTransitName and documentTransitColor.
     */
    public Integer getDocumentRealStatus() {
        return documentRealStatus;
    }

    public void setDocumentRealStatus(Integer documentRealStatus) {
        this.documentRealStatus = documentRealStatus;
    }

    public String getDocumentTransitName() {
        return documentTransitName;
    }

    public void setDocumentTransitName(String documentTransitName) {
        this.documentTransitName = documentTransitName;
    }

    public Integer getDocumentTransitColor() {
        return documentTransitColor;
    }

    public void setDocumentTransitColor(Integer documentTransitColor) {
        this.documentTransitColor = documentTransitColor;
    }

    public String getDocumentRealName() {
        return documentRealName;
    }

    public void setDocumentRealName(String documentRealName) {
        this.documentRealName = documentRealName;
    }

    public String getAdministrativeObjectAddress() {
        return administrativeObjectAddress;
    }

    public void setAdministrativeObjectAddress(String administrativeObjectAddress) {
        this.administrativeObjectAddress = administrativeObjectAddress;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getInspectionLinkPhotoArh() {
        return inspectionLinkPhotoArh;
    }

    public void setInspectionLinkPhotoArh(String inspectionLinkPhotoArh) {
        this.inspectionLinkPhotoArh = inspectionLinkPhotoArh;
    }

    public String getInspectionInfoperDoc() {
        return inspectionInfoperDoc;
    }

    public void setInspectionInfoperDoc(String inspectionInfoperDoc) {
        this.inspectionInfoperDoc = inspectionInfoperDoc;
    }

    /**
     * Conclusion text copied from the entity by the entity constructor; the identifier constructor
     * leaves it null.
     */
    public String getInspectionConclusion() {
        return inspectionConclusion;
    }

    public void setInspectionConclusion(String inspectionConclusion) {
        this.inspectionConclusion = inspectionConclusion;
    }

} /* end of InspectionView */
