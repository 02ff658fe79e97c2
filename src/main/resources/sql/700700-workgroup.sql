CREATE TABLE IF NOT EXISTS workgroup (
    workgroup_id INTEGER NOT NULL PRIMARY KEY,
    workgroup_name VARCHAR(255) NOT NULL
);
CREATE SEQUENCE IF NOT EXISTS workgroup_id_gen;
