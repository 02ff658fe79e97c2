package biz.zalratro.core.response;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/** Ответ со списком записей и их общим числом */
@Schema(description = "Список записей и их общее число")
public class DataResponse<T> {

    @Schema(description = "Записи")
    private final List<T> data;

    @Schema(description = "Общее число записей")
    private final int total;

    public DataResponse(List<T> data, int total) {
        this.data = data;
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
