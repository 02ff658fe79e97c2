package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Пользователь программы */
@Table(name = "proguser")
public class Proguser {

    @Id
    @Column(name = "proguser_id", nullable = false)
    private Integer proguserId;

    @Column(name = "proguser_name", nullable = false)
    private String proguserName;

    @Column(name = "proguser_fullname")
    private String proguserFullName;

    @Column(name = "proguser_password", nullable = false)
    private String proguserPassword;

    @Column(name = "subject_id")
    private Integer subjectId;

    public Integer getProguserId() {
        return proguserId;
    }

    public String getProguserName() {
        return proguserName;
    }

    public String getProguserFullName() {
        return proguserFullName;
    }

    public String getProguserPassword() {
        return proguserPassword;
    }

    public Integer getSubjectId() {
        return subjectId;
    }
}
