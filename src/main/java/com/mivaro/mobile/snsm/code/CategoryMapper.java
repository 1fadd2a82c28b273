/*
 * Maps an integer code to a category number through one switch, so the lookup is a pure static
 * function with no state and no required call order. Several codes share each result, and any code
 * not listed in a case falls out of the switch to -1.
 */
package com.mivaro.mobile.snsm.code;

public class CategoryMapper {

    /**
     * 根据编码获取分类
     * @param code 例如：1078
     * @return 对应的分类, 无匹配时返回-1
     */
    public static int getCategory(int code) {
        // Each group of stacked case labels falls through to the single return below it, so every
        // label in a group yields the same value. To move a code, take it out of one group and put
        // it in another, because a code listed twice in one switch does not compile.
        switch (code) {
            case 1001:
            case 1025:
            case 1137:
                // For example, getCategory(1137) falls through from its label to here and returns
                // 10.
                return 10;

            case 1002:
                return 11;

            case 1009:
            case 1028:
            case 1029:
            case 1031:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1070:
            case 1177:
            case 1192:
            case 1225:
            case 1243:
            case 1244:
                return 27;

            case 1005:
            case 1022:
            case 1023:
            case 1188:
            case 1189:
            case 1191:
                return 34;

            case 1008:
            case 1075:
            case 1078:
            case 1142:
            case 1149:
            case 1202:
            case 1226:
                // Tracing the documented example, 1078 lands in this group and returns 24.
                return 24;

            case 1051:
            case 1045:
            case 1039:
            case 1113:
            case 1044:
            case 1055:
            case 1133:
            case 1151:
            case 1132:
                // A second group also returns 10, so that result comes from two separate places
                // and any change to it must be made in both.
                return 10;

            case 1053:
            case 1218:
            case 1112:
            case 1130:
            case 1052:
            case 1043:
                return 28;

            case 1180:
            case 1013:
            case 1090:
            case 1063:
            case 1205:
                return 25;

            case 1103:
                return 33;

            case 1150:
                return 26;

            case 1139:
            case 1247:
                return 49;

            case 1036:
            case 1138:
            case 1158:
            case 1105:
            case 1071:
                return 30;

            case 1109:
            case 1249:
            case 1167:
            case 1135:
            case 1212:
            case 1125:
            case 1213:
            case 1211:
            case 1237:
                return 29;

            case 1072:
            case 1094:
            case 1095:
            case 1096:
            case 1097:
            case 1102:
            case 1110:
            case 1111:
            case 1129:
            case 1174:
            case 1107:
            case 1175:
            case 1176:
            case 1136:
            case 1153:
            case 1156:
            case 1222:
            case 1224:
            case 1223:
            case 1209:
            case 1236:
            case 1221:
            case 1178:
                return 21;

            case 1079:
            case 1200:
            case 1108:
            case 1206:
            case 1259:
            case 1260:
            case 1262:
                return 23;

            case 1115:
            case 1148:
            case 1147:
            // The blank line does not end the group: 1116 keeps falling through past 1117 and 1118
            // and returns 20 like them.
            case 1116:

            case 1117:
            case 1118:
                return 20;


            case 1190:
                return 35;

            case 1166:
            case 1199:
            case 1164:
            case 1242:
            case 1214:
            case 1246:
            case 1165:
            case 1182:
            case 1169:
            case 1183:
                return 39;

            case 1235:
            case 1163:
            case 1197:
            case 1195:
            case 1193:
            case 1170:
            case 1194:
            case 1184:
            case 1234:
            case 1196:
            case 1198:
                return 38;

            case 1255:
            case 1253:
                return 31;

            case 1185:
            case 1241:
            case 1186:
            case 1187:
            case 1245:
            case 1257:
            case 1233:
            case 1248:
            case 1258:
                return 32;

            case 1203:
                return 46;

            case 1131:
            case 1252:
            case 1251:
                return 40;


        }
        // Reached only when no case matched, for example 1003 or any negative code, giving -1,
        // which callers must check for before using the value as a category.
        return -1;
    }

}
