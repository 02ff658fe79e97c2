CREATE TABLE capcode (
    capcode_id INTEGER NOT NULL PRIMARY KEY,
    capcode_name VARCHAR(255) NOT NULL
);

CREATE TABLE subject (
    subject_id INTEGER NOT NULL PRIMARY KEY,
    subject_name VARCHAR(255) NOT NULL
);

CREATE TABLE company (
    company_id INTEGER NOT NULL PRIMARY KEY REFERENCES subject (subject_id),
    company_name VARCHAR(255) NOT NULL
);

CREATE TABLE accessrole (
    accessrole_id INTEGER NOT NULL PRIMARY KEY,
    accessrole_name VARCHAR(255) NOT NULL,
    accessrole_system BOOLEAN DEFAULT FALSE NOT NULL
);

CREATE TABLE proguser (
    proguser_id INTEGER NOT NULL PRIMARY KEY,
    proguser_name VARCHAR(100) NOT NULL UNIQUE,
    proguser_fullname VARCHAR(255),
    proguser_password VARCHAR(100) NOT NULL,
    subject_id INTEGER REFERENCES subject (subject_id)
);

CREATE TABLE proguserrole (
    proguserrole_id INTEGER NOT NULL PRIMARY KEY,
    proguser_id INTEGER NOT NULL REFERENCES proguser (proguser_id),
    accessrole_id INTEGER NOT NULL REFERENCES accessrole (accessrole_id)
);

CREATE TABLE documenttransit (
    documenttransit_id INTEGER NOT NULL PRIMARY KEY,
    documenttransit_name VARCHAR(255) NOT NULL,
    documenttransit_color INTEGER
);

CREATE TABLE documentreal (
    documentreal_id INTEGER NOT NULL PRIMARY KEY,
    documenttype_id INTEGER,
    proguser_id INTEGER,
    subject_id INTEGER,
    documentreal_name VARCHAR(255),
    documentreal_parentid INTEGER,
    documentreal_number VARCHAR(50),
    documentreal_date TIMESTAMP,
    documentreal_note VARCHAR(1000),
    documentreal_level INTEGER,
    workgroup_id INTEGER,
    documentreal_datefrom TIMESTAMP,
    documentreal_dateto TIMESTAMP,
    documentreal_status INTEGER,
    documentreal_statusnote VARCHAR(1000),
    documentreal_datecreate TIMESTAMP,
    documentreal_dateedit TIMESTAMP,
    documentreal_printed INTEGER,
    documentreal_version INTEGER
);
CREATE SEQUENCE documentreal_id_gen START WITH 4;

CREATE TABLE documentrealtransit (
    documentrealtransit_id INTEGER NOT NULL PRIMARY KEY,
    documentreal_id INTEGER NOT NULL REFERENCES documentreal (documentreal_id),
    documenttransit_id INTEGER NOT NULL REFERENCES documenttransit (documenttransit_id),
    proguser_id INTEGER REFERENCES proguser (proguser_id),
    documentrealtransit_date TIMESTAMP,
    documentrealtransit_datecreate TIMESTAMP,
    documentrealtransit_flag INTEGER,
    documentrealtransit_note VARCHAR(1000)
);
CREATE SEQUENCE documentrealtransit_id_gen START WITH 2;

CREATE TABLE administrativeobject (
    administrativeobject_id INTEGER NOT NULL PRIMARY KEY,
    administrativeobject_name VARCHAR(255) NOT NULL,
    administrativeobject_code VARCHAR(50),
    administrativeobject_description VARCHAR(1000),
    administrativeobject_address VARCHAR(400),
    company_id INTEGER NOT NULL REFERENCES company (company_id),
    foundationtype_id INTEGER REFERENCES capcode (capcode_id)
);
CREATE SEQUENCE administrativeobject_id_gen START WITH 4;

CREATE TABLE inspection (
    inspection_id INTEGER NOT NULL PRIMARY KEY REFERENCES documentreal (documentreal_id),
    administrativeobject_id INTEGER NOT NULL REFERENCES administrativeobject (administrativeobject_id),
    capcode_id INTEGER NOT NULL REFERENCES capcode (capcode_id),
    inspection_date TIMESTAMP,
    inspection_linkphotoarh VARCHAR(1000),
    inspection_infoperdoc VARCHAR(2000),
    inspection_conclusion VARCHAR(2000)
);

CREATE TABLE inspectionelement (
    inspectionelement_id INTEGER NOT NULL PRIMARY KEY,
    inspection_id INTEGER NOT NULL REFERENCES inspection (inspection_id) ON DELETE CASCADE,
    existflag_id INTEGER NOT NULL REFERENCES capcode (capcode_id),
    element_id INTEGER NOT NULL REFERENCES capcode (capcode_id),
    defect_id INTEGER REFERENCES capcode (capcode_id),
    inspectionelement_result VARCHAR(400) NOT NULL,
    inspectionelement_note VARCHAR(255)
);
CREATE SEQUENCE inspectionelement_id_gen START WITH 3;

CREATE TABLE exploitationdefect (
    exploitationdefect_id INTEGER NOT NULL PRIMARY KEY,
    capcode_id INTEGER NOT NULL REFERENCES capcode (capcode_id),
    exploitationdefect_importance INTEGER
);

CREATE TABLE appendix (
    appendix_id INTEGER NOT NULL PRIMARY KEY,
    appendix_name VARCHAR(255) NOT NULL,
    appendix_ext VARCHAR(20),
    appendix_hash VARCHAR(100) NOT NULL
);

CREATE TABLE inspectionelementappendix (
    inspectionelementappendix_id INTEGER NOT NULL PRIMARY KEY,
    inspectionelement_id INTEGER NOT NULL REFERENCES inspectionelement (inspectionelement_id) ON DELETE CASCADE,
    appendix_id INTEGER NOT NULL REFERENCES appendix (appendix_id)
);
CREATE SEQUENCE inspectionelementappendix_id_gen START WITH 4;

CREATE VIEW ft_administrativeobject AS
SELECT administrativeobject_id,
       CONCAT_WS(' ', administrativeobject_name, administrativeobject_code, administrativeobject_description) AS ft_text
FROM administrativeobject;

CREATE VIEW ft_inspection AS
SELECT i.inspection_id,
       CONCAT_WS(' ', dr.documentreal_number, dr.documentreal_name, ao.administrativeobject_name) AS ft_text
FROM inspection i
INNER JOIN documentreal dr ON dr.documentreal_id = i.inspection_id
INNER JOIN administrativeobject ao ON ao.administrativeobject_id = i.administrativeobject_id;
