SELECT m0.*
FROM administrativeobject m0
/*FROM*/
WHERE 1=1
/*WHERE*/
