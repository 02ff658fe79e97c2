SELECT m0.*,
       ao.administrativeobject_name, ao.administrativeobject_address,
       cc.capcode_name,
       dr.documentreal_date, dr.documentreal_number, dr.documentreal_status, dr.documentreal_name,
       dt.documenttransit_name, dt.documenttransit_color
FROM inspection m0
INNER JOIN documentreal dr ON dr.documentreal_id = m0.inspection_id
LEFT JOIN documenttransit dt ON dt.documenttransit_id = dr.documentreal_status
INNER JOIN administrativeobject ao ON ao.administrativeobject_id = m0.administrativeobject_id
LEFT JOIN capcode cc ON cc.capcode_id = m0.capcode_id
WHERE 1=1
/*COMPANY_FILTER*/
/*WHERE*/
