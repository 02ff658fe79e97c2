package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Рабочая группа */
@Table(name = "workgroup")
public class Workgroup {

    @Id
    @Column(name = "workgroup_id", nullable = false)
    private Integer workgroupId;

    @Column(name = "workgroup_name", nullable = false)
    private String workgroupName;
}
