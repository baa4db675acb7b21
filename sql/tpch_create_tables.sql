-- TPC-H like wizard: the eight tables, run as the schema user before the data is loaded.
-- &tablespace is the data tablespace and &compression the chosen table compression (empty for
-- none, else a clause such as "compress for all operations").
create table region (
  r_regionkey  number(10)    not null,
  r_name       char(25)      not null,
  r_comment    varchar2(152)
) tablespace &tablespace &compression

create table nation (
  n_nationkey  number(10)    not null,
  n_name       char(25)      not null,
  n_regionkey  number(10)    not null,
  n_comment    varchar2(152)
) tablespace &tablespace &compression

create table supplier (
  s_suppkey    number(10)    not null,
  s_name       char(25)      not null,
  s_address    varchar2(40)  not null,
  s_nationkey  number(10)    not null,
  s_phone      char(15)      not null,
  s_acctbal    number(15,2)  not null,
  s_comment    varchar2(101) not null
) tablespace &tablespace &compression

create table customer (
  c_custkey    number(10)    not null,
  c_name       varchar2(25)  not null,
  c_address    varchar2(40)  not null,
  c_nationkey  number(10)    not null,
  c_phone      char(15)      not null,
  c_acctbal    number(15,2)  not null,
  c_mktsegment char(10)      not null,
  c_comment    varchar2(117) not null
) tablespace &tablespace &compression

create table part (
  p_partkey     number(10)    not null,
  p_name        varchar2(55)  not null,
  p_mfgr        char(25)      not null,
  p_brand       char(10)      not null,
  p_type        varchar2(25)  not null,
  p_size        number(10)    not null,
  p_container   char(10)      not null,
  p_retailprice number(15,2)  not null,
  p_comment     varchar2(23)  not null
) tablespace &tablespace &compression

create table partsupp (
  ps_partkey    number(10)    not null,
  ps_suppkey    number(10)    not null,
  ps_availqty   number(10)    not null,
  ps_supplycost number(15,2)  not null,
  ps_comment    varchar2(199) not null
) tablespace &tablespace &compression

create table orders (
  o_orderkey      number(12)    not null,
  o_custkey       number(10)    not null,
  o_orderstatus   char(1)       not null,
  o_totalprice    number(15,2)  not null,
  o_orderdate     date          not null,
  o_orderpriority char(15)      not null,
  o_clerk         char(15)      not null,
  o_shippriority  number(10)    not null,
  o_comment       varchar2(79)  not null
) tablespace &tablespace &compression

create table lineitem (
  l_orderkey      number(12)    not null,
  l_partkey       number(10)    not null,
  l_suppkey       number(10)    not null,
  l_linenumber    number(10)    not null,
  l_quantity      number(15,2)  not null,
  l_extendedprice number(15,2)  not null,
  l_discount      number(15,2)  not null,
  l_tax           number(15,2)  not null,
  l_returnflag    char(1)       not null,
  l_linestatus    char(1)       not null,
  l_shipdate      date          not null,
  l_commitdate    date          not null,
  l_receiptdate   date          not null,
  l_shipinstruct  char(25)      not null,
  l_shipmode      char(10)      not null,
  l_comment       varchar2(44)  not null
) tablespace &tablespace &compression

