package biz.zalratro.core.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Клиент файлового хранилища EMS
 */
@Service
public class EMSService {
    private static final Logger logger = LoggerFactory.getLogger(EMSService.class);

    @Value("${ems.url}")
    private String emsUrl;

    @Autowired
    private RestTemplate restTemplate;

    /** Ссылка для скачивания файла из хранилища */
    public String getDownloadFromStorageLink(String hash, String ext) {
        return String.format("%s/files/%s.%s", emsUrl, hash, ext);
    }

    /** Упаковка файлов хранилища в архив archivePath, возвращает ссылку на архив */
    public String packFiles(String[] files, String archivePath, boolean deleteSources) {
        String uri = UriComponentsBuilder.fromHttpUrl(emsUrl).path("/pack")
                .queryParam("path", archivePath)
                .queryParam("deleteSources", deleteSources)
                .toUriString();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        String url = restTemplate.postForObject(uri, new HttpEntity<>(String.join("\n", files), headers), String.class);
        logger.info(String.format("%d files packed to %s", files.length, url));
        return url;
    }
}
