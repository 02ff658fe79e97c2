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
}
