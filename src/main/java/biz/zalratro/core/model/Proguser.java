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

    public void setProguserId(Integer value) {
        this.proguserId = value;
    }

    public String getProguserName() {
        return proguserName;
    }

    public void setProguserName(String value) {
        this.proguserName = value;
    }

    public String getProguserFullName() {
        return proguserFullName;
    }

    public void setProguserFullName(String value) {
        this.proguserFullName = value;
    }

    public String getProguserPassword() {
        return proguserPassword;
    }

    public void setProguserPassword(String value) {
        this.proguserPassword = value;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer value) {
        this.subjectId = value;
    }
}
