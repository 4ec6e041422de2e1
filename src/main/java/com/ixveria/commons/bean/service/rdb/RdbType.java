/*
 * Pairs each database type with its Chef role. from matches the constant name ignoring case, so
 * "postgresql" yields POSTGRESQL, while "postgres" or null returns null; is compares by identity.
 */
package com.ixveria.commons.bean.service.rdb;

import com.ixveria.commons.bean.chef.role.ChefRole;

/**
 * Types of RDB (aka Database) Platform Services.
 */
public enum RdbType {

    MYSQL(ChefRole.MY_SQL_RDS),
    MSSQL(ChefRole.MS_SQL_RDS),
    POSTGRESQL(ChefRole.POSTGRE_SQL_RDS),
    ORACLE(ChefRole.ORACLE_SQL_RDS),
    MARIADB(ChefRole.MARIA_DB_RDS);

    private static final RdbType[] TYPES = RdbType.values();

    private final ChefRole chefRole;

    RdbType(ChefRole chefRole) {
        this.chefRole = chefRole;
    }

    public static RdbType from(String typeString) {
        for (RdbType type : TYPES) {
            if (type.name().equalsIgnoreCase(typeString)) {
                return type;
            }
        }

        return null;
    }

    public boolean is(RdbType rdbType) {
        return this == rdbType;
    }

    public ChefRole getChefRole() {
        return chefRole;
    }

}
