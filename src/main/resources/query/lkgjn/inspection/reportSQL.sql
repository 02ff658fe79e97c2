SELECT c.company_id, c.company_name,
       EXTRACT(MONTH FROM dr.documentreal_date) AS documentreal_month,
       COUNT(m0.inspection_id) AS inspection_count
FROM inspection m0
INNER JOIN documentreal dr ON dr.documentreal_id = m0.inspection_id
INNER JOIN administrativeobject ao ON ao.administrativeobject_id = m0.administrativeobject_id
INNER JOIN company c ON c.company_id = ao.company_id
/*FROM*/
WHERE dr.documentreal_status = :inspectionReady
AND EXTRACT(YEAR FROM dr.documentreal_date) = :documentRealYear
/*COMPANY_FILTER*/
/*WHERE*/
GROUP BY c.company_id, c.company_name, EXTRACT(MONTH FROM dr.documentreal_date)
