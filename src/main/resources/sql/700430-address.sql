CREATE TABLE IF NOT EXISTS address (
    addresss_id INTEGER NOT NULL PRIMARY KEY,
    street_id INTEGER,
    address_house VARCHAR(20),
    address_flat VARCHAR(20)
);
CREATE SEQUENCE IF NOT EXISTS address_id_gen;

CREATE TABLE IF NOT EXISTS subjectaddresss (
    subject_id INTEGER NOT NULL PRIMARY KEY,
    addresss_id INTEGER,
    factaddresss_id INTEGER
);
INSERT INTO subjectaddresss (subject_id, addresss_id, factaddresss_id) VALUES (1, 1, 2), (2, 3, 3);
