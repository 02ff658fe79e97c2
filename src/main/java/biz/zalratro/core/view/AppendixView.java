package biz.zalratro.core.view;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.persistence.Column;

/** Представление объекта \"Вложение\" */
@Schema(description = "Представление объекта \"Вложение\"")
public class AppendixView {
    @Schema(description = "Идентификатор вложения")
    @Column(name = "appendix_id")
    private Integer appendixId;

    @Schema(description = "Наименование вложения")
    @Column(name = "appendix_name")
    private String appendixName;

    @Schema(description = "Расширение файла вложения")
    @Column(name = "appendix_ext")
    private String appendixExt;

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

    public String getAppendixExt() {
        return appendixExt;
    }

    public void setAppendixExt(String value) {
        this.appendixExt = value;
    }
}
