CREATE TABLE IF NOT EXISTS testrequest (
    testrequest_id INTEGER NOT NULL PRIMARY KEY REFERENCES documentreal (documentreal_id),
    capcode_id INTEGER NOT NULL REFERENCES capcode (capcode_id)
);
CREATE SEQUENCE IF NOT EXISTS testrequest_id_gen;
