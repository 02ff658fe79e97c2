package biz.zalratro.core.dto.lkgjn;

import biz.zalratro.core.model.lkgjn.InspectionElement;
import biz.zalratro.core.view.AppendixView;
import biz.zalratro.core.view.lkgjn.InspectionElementView;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/** DTO элемента осмотра */
@Schema(description = "DTO объекта \"InspectionElement\"")
public class InspectionElementDTO extends InspectionElementView {

    @Schema(description = "Вложения (фото) элемента осмотра")
    private List<AppendixView> appendices;

    public List<AppendixView> getAppendices() {
        return appendices;
    }

    public void setAppendices(List<AppendixView> value) {
        this.appendices = value;
    }

    /** Преобразование в сущность */
    public InspectionElement toEntity() {
        return new InspectionElement(getInspectionElementId(), getInspectionId(), getExistFlagId(), getElementId(),
                getDefectId(), getInspectionElementResult(), getInspectionElementNote());
    }
}
