package biz.zalratro.core.dto.lkgjn;

import biz.zalratro.core.model.DocumentReal;
import biz.zalratro.core.model.lkgjn.Inspection;
import biz.zalratro.core.view.lkgjn.InspectionElementView;
import biz.zalratro.core.view.lkgjn.InspectionView;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/** DTO осмотра */
@Schema(description = "DTO объекта \"Inspection\"")
public class InspectionDTO extends InspectionView {

    @Schema(description = "Элементы осмотра")
    private List<InspectionElementView> elementViews;

    public List<InspectionElementView> getElementViews() {
        return elementViews;
    }

    public void setElementViews(List<InspectionElementView> value) {
        this.elementViews = value;
    }

    /** Преобразование в сущность */
    public Inspection toEntity() {
        return new Inspection(getInspectionId(), getAdministrativeObjectId(), getCapCodeId(), getInspectionDate(),
                getInspectionLinkPhotoArh(), getInspectionInfoperDoc(), getInspectionConclusion());
    }

    /** Документ осмотра: только реквизиты, которые передаются в DTO */
    public DocumentReal toDocumentReal() {
        return new DocumentReal(getInspectionId(), null, null, null,
                getDocumentRealName(), null, getDocumentRealNumber(), getDocumentRealDate(),
                null, null, null, null, null, null, null, null, null, null, null);
    }
}
