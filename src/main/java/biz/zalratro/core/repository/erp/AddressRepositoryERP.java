/*
 * Serves address lookups for subjects and maintains the address table when the product property is
 * erp or absent. Both lookups join subjectaddresss to address and return the first match. One
 * joins on the registered address id and the other on the factual address id. create, dropForTest
 * and load follow the TableRepository pattern. They run the schema script, drop referencing tables
 * before the table itself, and seed three addresses before advancing the id generator.
 */
package biz.zalratro.core.repository.erp;

import biz.zalratro.core.model.Address;
import biz.zalratro.core.model.erp.AddressImpl;
import biz.zalratro.core.repository.AddressRepository;
import biz.zalratro.core.repository.TableRepository;
import biz.zalratro.core.utils.DatabaseUtils;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Repository;

@Repository
@ConditionalOnProperty(name = "product", havingValue = "erp", matchIfMissing = true)
public class AddressRepositoryERP implements TableRepository<AddressImpl>, AddressRepository {
    private static final Logger logger = LoggerFactory.getLogger(AddressRepositoryERP.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Address getSubjectAddress(Integer subjectId) {
        List<AddressImpl> list = findQuery("SELECT a.* FROM subjectaddresss sa INNER JOIN address a ON a.addresss_id=sa.addresss_id WHERE sa.subject_id=:subjectId", "subjectId", subjectId);
        // If a subject has several linked rows, only the first is returned, and an empty result
        // yields null.
        return (list.isEmpty() ? null : list.get(0));
    }

    @Override
    public Address getSubjectFactAddress(Integer subjectId) {
        // This matches the lookup above except that the join uses factaddresss_id, so it returns
        // the subject's factual address.
        List<AddressImpl> list = findQuery("SELECT a.* FROM subjectaddresss sa INNER JOIN address a ON a.addresss_id=sa.factaddresss_id WHERE sa.subject_id=:subjectId", "subjectId", subjectId);
        return (list.isEmpty() ? null : list.get(0));
    }

    @Override
    public void create() {
        Resource resource = new ClassPathResource("sql/700430-address.sql");
        ResourceDatabasePopulator databasePopulator = new ResourceDatabasePopulator(resource);
        // The script is read as UTF-8 regardless of the platform default encoding.
        databasePopulator.setSqlScriptEncoding("UTF-8");
        databasePopulator.execute(this.jdbcTemplate.getDataSource());
        logger.info("address created");
    }

    @Override
    public void dropForTest() {
        // чтобы было проще очищать данные и удалять таблицу для тестирования
        // сначала удаляются таблицы которые ссылаются на нашу
        String[] dropTableBefore = new String[] {
            "subjectaddresss",
                "addressindex"
        };
        drop(dropTableBefore, true);

        TableRepository.super.dropForTest();

        // потом удаляются таблицы, на которые ссылается наша
        String[] dropTableAfter = new String[] {
        };
        drop(dropTableAfter, true);
    }

    @Override
    public int load() {
        AddressImpl[] data = {
                (AddressImpl) Address.createAddress(1, 1, "55"),
                (AddressImpl) Address.createAddress(2, 1, "56"),
                (AddressImpl) Address.createAddress(3, 2, "16")
        };
        insert(Arrays.asList(data));
        logger.info(String.format("%d address loaded", data.length));
        // Three rows are loaded, so the generator is set to 3 + 1 = 4.
        DatabaseUtils.setSequence("address_id_gen", data.length+1);
        return data.length;
    }
}
