package biz.zalratro.core.model;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/** Тестовая заявка */
@Table(name = "testrequest")
public class TestRequest {

    @Id
    @Column(name = "testrequest_id", nullable = false)
    private Integer testRequestId;

    @Column(name = "capcode_id", nullable = false)
    private Integer capCodeId;

    public TestRequest() {
    }

    public TestRequest(Integer testRequestId, Integer capCodeId) {
        this.testRequestId = testRequestId;
        this.capCodeId = capCodeId;
    }

    public Integer getCapCodeId() {
        return capCodeId;
    }
}
