-- TPC-DS like: the package the workload calls (configs/tpcds_like.xml, benchmarks/tpcdstransactions)
-- and the collection type its functions return, made as the schema user. Each function does the
-- DML its name says, sleeps between its two bounds (ms), commits and returns the counts of the
-- statements it ran in the engine's order: selects, inserts, updates, deletes, commits, rollbacks
-- and the ms slept. The keys of a dimension run from 1 to the largest; a sale's ticket or order
-- number counts from 1 for each item, and a return is a return of one such sale.
create or replace type integer_return_array as table of integer

create or replace package pkg_tpcds_transactions as
  function NewStoreReturn(min_sleep integer, max_sleep integer) return integer_return_array;
  function newcatalogsales(min_sleep integer, max_sleep integer) return integer_return_array;
  function NewCatalogReturn(min_sleep integer, max_sleep integer) return integer_return_array;
  function NewWebSales(min_sleep integer, max_sleep integer) return integer_return_array;
  function NewWebReturn(min_sleep integer, max_sleep integer) return integer_return_array;
  function NewInventory(min_sleep integer, max_sleep integer) return integer_return_array;
end pkg_tpcds_transactions;

create or replace package body pkg_tpcds_transactions as
  select_statements constant integer := 1;
  insert_statements constant integer := 2;
  commit_statements constant integer := 5;
  sleep_time constant integer := 7;
  dml_array integer_return_array;
  procedure count_statement(loc integer) is
  begin
    dml_array(loc) := dml_array(loc) + 1;
  end count_statement;
  -- A random key of a table whose keys run from 1 to the largest.
  function random_key(p_table varchar2, p_column varchar2) return integer is
    l_max_key integer;
  begin
    execute immediate 'select max(' || p_column || ') from ' || p_table into l_max_key;
    count_statement(select_statements);
    return trunc(dbms_random.value(1, l_max_key + 1));
  end random_key;
  -- The day new rows are dated: the last of the calendar.
  function today return integer is
    l_date_sk integer;
  begin
    select max(d_date_sk) into l_date_sk from date_dim;
    count_statement(select_statements);
    return l_date_sk;
  end today;
  -- A random item, its row locked until the commit, so that no other session gives a new sale
  -- of the item the same number or returns the same sale of it.
  function locked_random_item return integer is
    l_item_sk integer := random_key('item', 'i_item_sk');
  begin
    select i_item_sk into l_item_sk from item where i_item_sk = l_item_sk for update;
    count_statement(select_statements);
    return l_item_sk;
  end locked_random_item;
  function sleep_and_commit(min_sleep integer, max_sleep integer) return integer_return_array is
    l_sleep integer := trunc(dbms_random.value(min_sleep, max_sleep + 1));
  begin
    dbms_lock.sleep(l_sleep / 1000);
    dml_array(sleep_time) := l_sleep;
    commit;
    count_statement(commit_statements);
    return dml_array;
  end sleep_and_commit;
  function NewStoreReturn(min_sleep integer, max_sleep integer) return integer_return_array is
    l_item_sk integer;
    l_number integer;
    l_customer_sk integer;
    l_channel_sk integer;
    l_quantity integer;
    l_date_sk integer;
    l_reason_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_item_sk := locked_random_item;
    begin
      select ss_ticket_number, ss_customer_sk, ss_store_sk, ss_quantity
        into l_number, l_customer_sk, l_channel_sk, l_quantity
        from store_sales
       where ss_item_sk = l_item_sk
         and not exists (select null from store_returns where sr_item_sk = ss_item_sk and sr_ticket_number = ss_ticket_number)
         and rownum = 1;
    exception
      when no_data_found then
        l_number := null;
    end;
    count_statement(select_statements);
    if l_number is not null then
      l_date_sk := today;
      l_reason_sk := random_key('reason', 'r_reason_sk');
      insert into store_returns (sr_returned_date_sk, sr_item_sk, sr_ticket_number, sr_customer_sk, sr_store_sk, sr_reason_sk, sr_return_quantity)
      values (l_date_sk, l_item_sk, l_number, l_customer_sk, l_channel_sk, l_reason_sk, trunc(dbms_random.value(1, l_quantity + 1)));
      count_statement(insert_statements);
    end if;
    return sleep_and_commit(min_sleep, max_sleep);
  end NewStoreReturn;
  function newcatalogsales(min_sleep integer, max_sleep integer) return integer_return_array is
    l_item_sk integer;
    l_order_number integer;
    l_date_sk integer;
    l_customer_sk integer;
    l_channel_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_item_sk := locked_random_item;
    select nvl(max(cs_order_number), 0) + 1 into l_order_number from catalog_sales where cs_item_sk = l_item_sk;
    count_statement(select_statements);
    l_date_sk := today;
    l_customer_sk := random_key('customer', 'c_customer_sk');
    l_channel_sk := random_key('call_center', 'cc_call_center_sk');
    insert into catalog_sales (cs_sold_date_sk, cs_item_sk, cs_order_number, cs_bill_customer_sk, cs_call_center_sk, cs_quantity)
    values (l_date_sk, l_item_sk, l_order_number, l_customer_sk, l_channel_sk, trunc(dbms_random.value(1, 101)));
    count_statement(insert_statements);
    return sleep_and_commit(min_sleep, max_sleep);
  end newcatalogsales;
  function NewCatalogReturn(min_sleep integer, max_sleep integer) return integer_return_array is
    l_item_sk integer;
    l_number integer;
    l_customer_sk integer;
    l_channel_sk integer;
    l_quantity integer;
    l_date_sk integer;
    l_reason_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_item_sk := locked_random_item;
    begin
      select cs_order_number, cs_bill_customer_sk, cs_call_center_sk, cs_quantity
        into l_number, l_customer_sk, l_channel_sk, l_quantity
        from catalog_sales
       where cs_item_sk = l_item_sk
         and not exists (select null from catalog_returns where cr_item_sk = cs_item_sk and cr_order_number = cs_order_number)
         and rownum = 1;
    exception
      when no_data_found then
        l_number := null;
    end;
    count_statement(select_statements);
    if l_number is not null then
      l_date_sk := today;
      l_reason_sk := random_key('reason', 'r_reason_sk');
      insert into catalog_returns (cr_returned_date_sk, cr_item_sk, cr_order_number, cr_refunded_customer_sk, cr_call_center_sk, cr_reason_sk, cr_return_quantity)
      values (l_date_sk, l_item_sk, l_number, l_customer_sk, l_channel_sk, l_reason_sk, trunc(dbms_random.value(1, l_quantity + 1)));
      count_statement(insert_statements);
    end if;
    return sleep_and_commit(min_sleep, max_sleep);
  end NewCatalogReturn;
  function NewWebSales(min_sleep integer, max_sleep integer) return integer_return_array is
    l_item_sk integer;
    l_order_number integer;
    l_date_sk integer;
    l_customer_sk integer;
    l_channel_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_item_sk := locked_random_item;
    select nvl(max(ws_order_number), 0) + 1 into l_order_number from web_sales where ws_item_sk = l_item_sk;
    count_statement(select_statements);
    l_date_sk := today;
    l_customer_sk := random_key('customer', 'c_customer_sk');
    l_channel_sk := random_key('web_site', 'web_site_sk');
    insert into web_sales (ws_sold_date_sk, ws_item_sk, ws_order_number, ws_bill_customer_sk, ws_web_site_sk, ws_quantity)
    values (l_date_sk, l_item_sk, l_order_number, l_customer_sk, l_channel_sk, trunc(dbms_random.value(1, 101)));
    count_statement(insert_statements);
    return sleep_and_commit(min_sleep, max_sleep);
  end NewWebSales;
  function NewWebReturn(min_sleep integer, max_sleep integer) return integer_return_array is
    l_item_sk integer;
    l_number integer;
    l_customer_sk integer;
    l_quantity integer;
    l_date_sk integer;
    l_reason_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_item_sk := locked_random_item;
    begin
      select ws_order_number, ws_bill_customer_sk, ws_quantity
        into l_number, l_customer_sk, l_quantity
        from web_sales
       where ws_item_sk = l_item_sk
         and not exists (select null from web_returns where wr_item_sk = ws_item_sk and wr_order_number = ws_order_number)
         and rownum = 1;
    exception
      when no_data_found then
        l_number := null;
    end;
    count_statement(select_statements);
    if l_number is not null then
      l_date_sk := today;
      l_reason_sk := random_key('reason', 'r_reason_sk');
      insert into web_returns (wr_returned_date_sk, wr_item_sk, wr_order_number, wr_refunded_customer_sk, wr_reason_sk, wr_return_quantity)
      values (l_date_sk, l_item_sk, l_number, l_customer_sk, l_reason_sk, trunc(dbms_random.value(1, l_quantity + 1)));
      count_statement(insert_statements);
    end if;
    return sleep_and_commit(min_sleep, max_sleep);
  end NewWebReturn;
  function NewInventory(min_sleep integer, max_sleep integer) return integer_return_array is
    l_date_sk integer;
    l_item_sk integer;
    l_warehouse_sk integer;
  begin
    dml_array := integer_return_array(0, 0, 0, 0, 0, 0, 0);
    l_date_sk := today;
    l_item_sk := random_key('item', 'i_item_sk');
    l_warehouse_sk := random_key('warehouse', 'w_warehouse_sk');
    insert into inventory (inv_date_sk, inv_item_sk, inv_warehouse_sk, inv_quantity_on_hand)
    values (l_date_sk, l_item_sk, l_warehouse_sk, trunc(dbms_random.value(0, 1001)));
    count_statement(insert_statements);
    return sleep_and_commit(min_sleep, max_sleep);
  end NewInventory;
end pkg_tpcds_transactions;

