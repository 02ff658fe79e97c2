SELECT m0.*,
       ao.administrativeobject_name,
       ef.capcode_name AS existflag_name,
       el.capcode_name AS element_name,
       df.capcode_name AS defect_name,
       ed.exploitationdefect_importance,
       (SELECT COUNT(*) FROM inspectionelementappendix iea
        WHERE iea.inspectionelement_id = m0.inspectionelement_id) AS appendix_count
FROM inspectionelement m0
INNER JOIN inspection i ON i.inspection_id = m0.inspection_id
INNER JOIN administrativeobject ao ON ao.administrativeobject_id = i.administrativeobject_id
LEFT JOIN capcode ef ON ef.capcode_id = m0.existflag_id
LEFT JOIN capcode el ON el.capcode_id = m0.element_id
LEFT JOIN capcode df ON df.capcode_id = m0.defect_id
LEFT JOIN exploitationdefect ed ON ed.capcode_id = m0.defect_id
WHERE m0.inspection_id = :id
ORDER BY m0.inspectionelement_id
