package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Кодификатор */
@Table(name = "capcode")
public class CapCode {

    @Id
    @Column(name = "capcode_id", nullable = false)
    private Integer capCodeId;

    @Column(name = "capcode_name", nullable = false)
    private String capCodeName;

    public String getCapCodeName() {
        return capCodeName;
    }
}
