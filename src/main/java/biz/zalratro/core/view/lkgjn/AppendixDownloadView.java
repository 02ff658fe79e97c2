package biz.zalratro.core.view.lkgjn;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Column;

/** Ссылка для скачивания вложения */
@Schema(description = "Ссылка для скачивания вложения")
public class AppendixDownloadView {
    @Schema(description = "Идентификатор вложения")
    @Column(name = "appendix_id")
    private Integer appendixId;

    @Schema(description = "Наименование вложения")
    @Column(name = "appendix_name")
    private String appendixName;

    @Schema(description = "URI для скачивания файла")
    @Column(name = "appendix_uri")
    private String appendixUri;

    public Integer getAppendixId() {
        return appendixId;
    }

    public void setAppendixId(Integer value) {
        this.appendixId = value;
    }

    public String getAppendixName() {
        return appendixName;
    }

    public void setAppendixName(String value) {
        this.appendixName = value;
    }

    public String getAppendixUri() {
        return appendixUri;
    }

    public void setAppendixUri(String value) {
        this.appendixUri = value;
    }
}
