INSERT INTO capcode (capcode_id, capcode_name) VALUES
    (101, 'Договор управления'),
    (102, 'Решение общего собрания'),
    (201, 'Плановый осмотр'),
    (202, 'Внеплановый осмотр'),
    (211, 'Тестовая заявка'),
    (301, 'Кровля'),
    (302, 'Фасад'),
    (401, 'Протечка кровли'),
    (402, 'Трещина фасада'),
    (500201, 'Есть'),
    (500202, 'Нет');

INSERT INTO subject (subject_id, subject_name) VALUES
    (1, 'Государственная жилищная инспекция'),
    (2, 'УК "Первая"'),
    (3, 'УК "Вторая"');

INSERT INTO company (company_id, company_name) VALUES
    (2, 'УК "Первая"'),
    (3, 'УК "Вторая"');

INSERT INTO accessrole (accessrole_id, accessrole_name, accessrole_system) VALUES
    (1, 'Администратор', TRUE),
    (2, 'Инспектор ГЖН', FALSE),
    (3, 'Управляющая компания', FALSE);

INSERT INTO proguser (proguser_id, proguser_name, proguser_fullname, proguser_password, subject_id) VALUES
    (1, 'admin', 'Администратор системы', '$2a$10$Kurv7PsmuWPZZEDxHvnqwuKURUh4rtmxaOrk.5r0EupFjI8JLPm2S', 1),
    (2, 'inspector', 'Иванов Иван Иванович', '$2a$10$75SeNf.y2SNRkYyuU1fERe89xL9ag/V7gaCaCQas5nKIFO5zYs1Le', 1),
    (3, 'uk1', 'Петров Петр Петрович', '$2a$10$iqZav.ZvMlmuxG83n0mEyuabV1PinQrAm5OskqBVJ.1GW7VfxKZOC', 2),
    (4, 'uk2', 'Сидоров Сидор Сидорович', '$2a$10$a9Zgmb86uMsz3VFmcTxkL.5vgny.vjuJpIXh3szmH3/AiU1RbG6mS', 3);

INSERT INTO proguserrole (proguserrole_id, proguser_id, accessrole_id) VALUES
    (1, 1, 1),
    (2, 2, 2),
    (3, 3, 3),
    (4, 4, 3);

INSERT INTO documenttransit (documenttransit_id, documenttransit_name, documenttransit_color) VALUES
    (1931207, 'Черновик', 8421504),
    (1931208, 'Сформирован', 32768);

INSERT INTO administrativeobject (administrativeobject_id, administrativeobject_name, administrativeobject_code,
    administrativeobject_description, administrativeobject_address, company_id, foundationtype_id) VALUES
    (1, 'Жилой дом на Ленина', 'AO-001', 'Кирпичный дом 1965 года', 'ул. Ленина, 55', 2, 101),
    (2, 'Жилой дом на Мира', 'AO-002', 'Панельный дом', 'ул. Мира, 16', 2, 102),
    (3, 'Общежитие на Садовой', 'AO-003', 'Пятиэтажное общежитие', 'ул. Садовая, 3', 3, 101);

-- документ 2 загружает TestRequestRepository
INSERT INTO documentreal (documentreal_id, documenttype_id, proguser_id, subject_id, documentreal_name,
    documentreal_number, documentreal_date, documentreal_level, documentreal_status, documentreal_datecreate,
    documentreal_printed, documentreal_version) VALUES
    (1, 1, 2, 1, 'Осмотр жилого дома на Ленина', 'ОС-1', DATE '2026-03-15', 0, 1931207, DATE '2026-03-15', 0, 1),
    (3, 1, 2, 1, 'Осмотр общежития на Садовой', 'ОС-3', CURRENT_DATE, 0, 1931208, CURRENT_DATE, 0, 1);

INSERT INTO documentrealtransit (documentrealtransit_id, documentreal_id, documenttransit_id, proguser_id,
    documentrealtransit_date, documentrealtransit_datecreate, documentrealtransit_flag) VALUES
    (1, 3, 1931208, 2, CURRENT_DATE, CURRENT_DATE, 0);

INSERT INTO inspection (inspection_id, administrativeobject_id, capcode_id, inspection_date,
    inspection_infoperdoc, inspection_conclusion) VALUES
    (1, 1, 201, DATE '2026-03-15', 'Технический паспорт', NULL),
    (3, 3, 202, CURRENT_DATE, 'Технический паспорт', 'Требуется ремонт фасада');

INSERT INTO inspectionelement (inspectionelement_id, inspection_id, existflag_id, element_id, defect_id,
    inspectionelement_result, inspectionelement_note) VALUES
    (1, 1, 500201, 301, 401, 'Следы протечки над квартирой 12', NULL),
    (2, 3, 500201, 302, 402, 'Трещина по фасаду у второго подъезда', 'Ширина до 5 мм');

INSERT INTO exploitationdefect (exploitationdefect_id, capcode_id, exploitationdefect_importance) VALUES
    (1, 401, 2),
    (2, 402, 1);

INSERT INTO appendix (appendix_id, appendix_name, appendix_ext, appendix_hash) VALUES
    (1, 'Кровля, общий вид', 'jpg', '5f1c0a7e2b9d4c3e8a6b1d0f9e7c2a41'),
    (2, 'Кровля, протечка', 'jpg', '8d3e6b2a9c1f4e7d0b5a3c8e1f6d9b22'),
    (3, 'Фасад, трещина', 'jpg', '2c7a9e4b1d8f3a6c5e0b7d2f9a4c1e63'),
    (4, 'Кровля, водосток', 'jpg', '9a4e1c7b3f6d2a8e5c1b9d4f7a2e6c84');

INSERT INTO inspectionelementappendix (inspectionelementappendix_id, inspectionelement_id, appendix_id) VALUES
    (1, 1, 1),
    (2, 1, 2),
    (3, 2, 3);
