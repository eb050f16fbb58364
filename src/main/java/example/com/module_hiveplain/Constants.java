/*
 * Holds the service endpoint addresses for the plan list, the user's own plan list, plan detail
 * and supply-plan detail.
 */
package example.com.module_hiveplain;

/**
 * @Description: 常量
 */
public interface Constants {

    String GET_HIVE_LIST = "https://www.service.example/api/AppHive/HivePlanPageList";
    String GET_MY_HIVE_LIST = "https://www.service.example/api/AppHive/MyHivePlanPageList";
    String GET_HIVE_DETAIL = "https://www.service.example/api/AppHive/HivePlanDetail";
    String GET_HIVE_SUPPLY_DETAIL = "https://www.service.example/api/AppHive/HiveSupplyPlanDetail";

}
