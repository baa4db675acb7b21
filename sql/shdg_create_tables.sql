-- Sales history wizard, before generation, as the schema user: the tables sh.xml fills, with the
-- columns the workload, the indexes and the constraints use. &usecompression is the table
-- compression clause of the chosen model, or empty.
create table countries (
  country_id number(4) not null,
  country_iso_code varchar2(2) not null
) &usecompression

create table channels (
  channel_id number(2) not null,
  channel_desc varchar2(20) not null
) &usecompression

create table times (
  time_id number(6) not null,
  calendar_year number(4) not null,
  calendar_week_number number(2) not null
) &usecompression

create table promotions (
  promo_id number(6) not null
) &usecompression

create table products (
  prod_id number(6) not null,
  prod_category varchar2(20) not null,
  prod_subcategory varchar2(20) not null,
  prod_status varchar2(10) not null
) &usecompression

create table customers (
  cust_id number(10) not null,
  country_id number(4) not null,
  cust_gender varchar2(1) not null,
  cust_year_of_birth number(4) not null,
  cust_marital_status varchar2(10) not null
) &usecompression

create table supplementary_demographics (
  cust_id number(10) not null
) &usecompression

create table sales (
  prod_id number(6) not null,
  cust_id number(10) not null,
  time_id number(6) not null,
  channel_id number(2) not null,
  promo_id number(6) not null,
  amount_sold number(10,2) not null
) &usecompression

