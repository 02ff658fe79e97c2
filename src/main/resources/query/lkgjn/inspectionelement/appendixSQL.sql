SELECT a.appendix_id, a.appendix_name, a.appendix_ext
FROM inspectionelementappendix iea
INNER JOIN appendix a ON a.appendix_id = iea.appendix_id
WHERE iea.inspectionelement_id = :inspectionElementId
ORDER BY a.appendix_id
