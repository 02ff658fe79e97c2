package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Субъект (организация) */
@Table(name = "subject")
public class Subject {

    @Id
    @Column(name = "subject_id", nullable = false)
    private Integer subjectId;

    @Column(name = "subject_name", nullable = false)
    private String subjectName;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer value) {
        this.subjectId = value;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String value) {
        this.subjectName = value;
    }
}
