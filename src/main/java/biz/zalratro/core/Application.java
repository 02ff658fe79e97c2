package biz.zalratro.core;

import biz.zalratro.core.model.Address;
import biz.zalratro.core.repository.TableRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * REST-сервис "ЛК ГЖН"
 */
@SpringBootApplication
public class Application implements CommandLineRunner {
    private static final Logger logger = LoggerFactory.getLogger(Application.class);

    @Autowired
    private List<TableRepository<?>> tableRepositories;

    @Value("${product:erp}")
    private String product;

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /** Создание таблиц репозиториев и загрузка их данных */
    @Override
    public void run(String... args) {
        Address.product = product;
        tableRepositories.forEach(TableRepository::create);
        tableRepositories.forEach(TableRepository::load);
        logger.info(String.format("%d table repositories loaded, product %s", tableRepositories.size(), product));
    }
}
