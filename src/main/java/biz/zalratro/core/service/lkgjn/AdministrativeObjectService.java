package biz.zalratro.core.service.lkgjn;

import biz.zalratro.core.model.Subject;
import biz.zalratro.core.model.lkgjn.AdministrativeObject;
import biz.zalratro.core.repository.lkgjn.AdministrativeObjectRepository;
import biz.zalratro.core.security.AuthenticationBean;
import biz.zalratro.core.service.BaseService;
import biz.zalratro.core.utils.DatabaseUtils;
import biz.zalratro.core.utils.GridDataOption;
import biz.zalratro.core.utils.Query;
import biz.zalratro.core.validators.BaseValidator;
import biz.zalratro.core.view.lkgjn.AdministrativeObjectView;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class AdministrativeObjectService extends BaseService<AdministrativeObject> {

    private static final Logger logger = LoggerFactory.getLogger(AdministrativeObjectService.class);
    public static final String ALIAS_MAIN = "m0";

    @Autowired
    private AdministrativeObjectRepository administrativeObjectRepository;
    @Autowired
    private AuthenticationBean authenticationBean;
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Value("classpath:/query/lkgjn/administrativeobject/mainSQL.sql")
    Resource mainSQL;

    @PostConstruct
    public void init() {
        init(administrativeObjectRepository, new BaseValidator<>());
    }

    public List<AdministrativeObjectView> getMainList(GridDataOption gridDataOption) {
        return new Query.QueryBuilder<AdministrativeObjectView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setPageableAndSort(gridDataOption.buildPageRequest())
                .setFrom(gridDataOption.buildFullTextJoin("administrativeobject", ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(AdministrativeObjectView.class, ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .build(AdministrativeObjectView.class)
                .execute();
    }

    public int getMainCount(GridDataOption gridDataOption) {
        return new Query.QueryBuilder<AdministrativeObjectView>(mainSQL)
                .setMainAlias(ALIAS_MAIN)
                .setFrom(gridDataOption.buildFullTextJoin("administrativeobject", ALIAS_MAIN))
                .setPredicate(gridDataOption.buildPredicate(AdministrativeObjectView.class, ALIAS_MAIN))
                .setParams(gridDataOption.buildQueryParams())
                .build(AdministrativeObjectView.class)
                .count();
    }

    public AdministrativeObjectView getOne(Integer id) {
        return new Query.QueryBuilder<AdministrativeObjectView>(mainSQL)
                .setPredicate("m0.administrativeobject_id=:administrativeObjectId")
                .build(AdministrativeObjectView.class)
                .executeOne("administrativeObjectId", id);
    }

    /** Поиск по наименованию, коду и описанию */
    public List<AdministrativeObjectView> getListForFind(GridDataOption gridDataOption) {
        return getMainList(gridDataOption);
    }

    /** ИД роли по ее наименованию */
    public Integer getRoleId(String name) {
        List<Integer> ids = jdbcTemplate.queryForList("SELECT accessrole_id FROM accessrole WHERE accessrole_name = :name",
                Map.of("name", name), Integer.class);
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** Субъект (компания) текущего пользователя */
    public Subject getOwner() {
        return jdbcTemplate.queryForObject("SELECT * FROM subject WHERE subject_id = :subjectId",
                Map.of("subjectId", authenticationBean.getCurrentUser().getSubjectId()),
                DatabaseUtils.getRowMapper(Subject.class));
    }
}
