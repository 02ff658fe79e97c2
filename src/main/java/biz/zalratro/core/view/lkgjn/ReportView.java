package biz.zalratro.core.view.lkgjn;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Column;

/** Строка отчета о сформированных осмотрах */
@Schema(description = "Строка отчета о сформированных осмотрах")
public class ReportView {
    @Schema(description = "ИД компании")
    @Column(name = "company_id", table = "company")
    private Integer companyId;

    @Schema(description = "Наименование компании")
    @Column(name = "company_name", table = "company")
    private String companyName;

    @Schema(description = "Месяц")
    @Column(name = "documentreal_month", table = "documentreal")
    private Integer documentRealMonth;

    @Schema(description = "Количество сформированных осмотров")
    @Column(name = "inspection_count", table = "inspection")
    private Integer inspectionCount;

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer value) {
        this.companyId = value;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String value) {
        this.companyName = value;
    }

    public Integer getDocumentRealMonth() {
        return documentRealMonth;
    }

    public void setDocumentRealMonth(Integer value) {
        this.documentRealMonth = value;
    }

    public Integer getInspectionCount() {
        return inspectionCount;
    }

    public void setInspectionCount(Integer value) {
        this.inspectionCount = value;
    }
}
