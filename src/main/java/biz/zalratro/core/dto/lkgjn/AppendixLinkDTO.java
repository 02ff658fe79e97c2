package biz.zalratro.core.dto.lkgjn;

import io.swagger.v3.oas.annotations.media.Schema;

/** Связь элемента осмотра с вложениями */
@Schema(description = "Связь объектов \"Элемент осмотра\" и \"Вложение\"")
public class AppendixLinkDTO {

    @Schema(description = "ИД элемента осмотра")
    private Integer inspectionElementId;

    @Schema(description = "ИД вложений")
    private int[] appendixIds;

    public Integer getInspectionElementId() {
        return inspectionElementId;
    }

    public void setInspectionElementId(Integer value) {
        this.inspectionElementId = value;
    }

    public int[] getAppendixIds() {
        return appendixIds;
    }

    public void setAppendixIds(int[] value) {
        this.appendixIds = value;
    }
}
