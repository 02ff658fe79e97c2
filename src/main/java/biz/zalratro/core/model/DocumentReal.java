package biz.zalratro.core.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Документ */
@Table(name = "documentreal")
public class DocumentReal {

    /** Уровень документа */
    public enum DocumentLevel {
        SIMPLE_DOCUMENT
    }

    @Id
    @Column(name = "documentreal_id", nullable = false)
    public Integer documentRealId;

    @Column(name = "documenttype_id")
    private Integer documentTypeId;

    @Column(name = "proguser_id")
    private Integer proguserId;

    @Column(name = "subject_id")
    private Integer subjectId;

    @Column(name = "documentreal_name")
    private String documentRealName;

    @Column(name = "documentreal_parentid")
    private Integer documentRealParentId;

    @Column(name = "documentreal_number")
    private String documentRealNumber;

    @Column(name = "documentreal_date")
    private Date documentRealDate;

    @Column(name = "documentreal_note")
    private String documentRealNote;

    @Column(name = "documentreal_level")
    private Integer documentRealLevel;

    @Column(name = "workgroup_id")
    private Integer workgroupId;

    @Column(name = "documentreal_datefrom")
    private Date documentRealDateFrom;

    @Column(name = "documentreal_dateto")
    private Date documentRealDateTo;

    @Column(name = "documentreal_status")
    private Integer documentRealStatus;

    @Column(name = "documentreal_statusnote")
    private String documentRealStatusNote;

    @Column(name = "documentreal_datecreate")
    private Date documentRealDateCreate;

    @Column(name = "documentreal_dateedit")
    private Date documentRealDateEdit;

    @Column(name = "documentreal_printed")
    private Integer documentRealPrinted;

    @Column(name = "documentreal_version")
    private Integer documentRealVersion;

    public DocumentReal() {
    }

    public DocumentReal(Integer documentRealId, Integer documentTypeId, Integer proguserId, Integer subjectId,
                        String documentRealName, Integer documentRealParentId, String documentRealNumber,
                        Date documentRealDate, String documentRealNote, Integer documentRealLevel, Integer workgroupId,
                        Date documentRealDateFrom, Date documentRealDateTo, Integer documentRealStatus,
                        String documentRealStatusNote, Date documentRealDateCreate, Date documentRealDateEdit,
                        Integer documentRealPrinted, Integer documentRealVersion) {
        this.documentRealId = documentRealId;
        this.documentTypeId = documentTypeId;
        this.proguserId = proguserId;
        this.subjectId = subjectId;
        this.documentRealName = documentRealName;
        this.documentRealParentId = documentRealParentId;
        this.documentRealNumber = documentRealNumber;
        this.documentRealDate = documentRealDate;
        this.documentRealNote = documentRealNote;
        this.documentRealLevel = documentRealLevel;
        this.workgroupId = workgroupId;
        this.documentRealDateFrom = documentRealDateFrom;
        this.documentRealDateTo = documentRealDateTo;
        this.documentRealStatus = documentRealStatus;
        this.documentRealStatusNote = documentRealStatusNote;
        this.documentRealDateCreate = documentRealDateCreate;
        this.documentRealDateEdit = documentRealDateEdit;
        this.documentRealPrinted = documentRealPrinted;
        this.documentRealVersion = documentRealVersion;
    }

    public Integer getDocumentRealId() {
        return documentRealId;
    }

    public Date getDocumentRealDate() {
        return documentRealDate;
    }
}
